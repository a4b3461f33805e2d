/*
 * Saves a best score for each operation name in a SQLite table, one row per name. getScore returns
 * the stored value, or 0 when the name has no row, and updateScore inserts or replaces that row.
 * Each call opens the database and closes it before returning.
 */
package games.vaca.mathgamesperancis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps one best score per operation ("Addition", "Subtraction", "Multiplication", "Division").
 */
public class DBScore extends SQLiteOpenHelper
{
    public DBScore(Context context)
    {
        // Version 1; onCreate builds the table only when score.db does not exist yet.
        super(context, "score.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // With operasi as the primary key, CONFLICT_REPLACE in updateScore swaps out the old row
        // for an operation instead of adding a second one.
        db.execSQL("CREATE TABLE score (operasi TEXT PRIMARY KEY, nilai INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * The saved best score for this operation, or 0 when none is saved yet.
     */
    public long getScore(String operasi)
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT nilai FROM score WHERE operasi = ?", new String[]{operasi});
        try
        {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
        finally
        {
            cursor.close();
            db.close();
        }
    }

    public void updateScore(String operasi, long nilai)
    {
        ContentValues values = new ContentValues();
        values.put("operasi", operasi);
        values.put("nilai", nilai);
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict("score", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }
}
