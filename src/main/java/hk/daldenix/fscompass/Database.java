/*
 * Wraps a bundled SQLite database of lookup tables plus a record table. The constructor copies a
 * raw resource into app-private storage when no copy exists yet, then opens it. Each lookup runs
 * one query, reads fixed column positions from the first row, closes the cursor and returns,
 * leaving array slots null or the string empty when no row matches. Records are added, listed,
 * read and deleted by id. Every getter needs its table to have at least as many columns as the
 * highest index it reads.
 */
package hk.daldenix.fscompass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Stack;

public class Database {
    /**
     * Name of the copy in app-private storage; the constructor checks for this file to decide
     * whether to copy.
     */
    private static String dbname = "compass_new.db";
    private static String TAG = "Database";
    SQLiteDatabase db;

    public Database(Context context) throws Exception{
        File f = context.getFileStreamPath(dbname);
        if (!f.exists()) {
            // If db not found, will copy the db from i/o stream
            InputStream ins = context.getResources().openRawResource(
                    R.raw.compass_analysis);
            FileOutputStream fos = context.openFileOutput(dbname, Context.MODE_PRIVATE);
            byte[] buffer = new byte[8192];
            int count = 0;
            // read() returns -1 at the end of the stream, which ends the loop. A failed copy leaves
            // no partial file behind, so the next start copies again.
            try {
                while ((count = ins.read(buffer)) >= 0) {
                    fos.write(buffer, 0, count);
                }
            } catch (Exception e) {
                context.deleteFile(dbname);
                throw e;
            } finally {
                fos.close();
                ins.close();
            }

            f = context.getFileStreamPath(dbname);

        }
        // Runs on every construction, whether or not a copy was just made.
        this.db = SQLiteDatabase.openOrCreateDatabase(f, null);
    }


    /**
     * Reads columns 1 to 45 of the matching row, skipping column 0, into a 46-slot array whose
     * last slot always stays null.
     */
    public String[] getjob(int idx)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM jobchoice where id=" + idx, null);
        String[] savelist = new String[46];
        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();

            for(int i=0;i<45;i++)
                savelist[i] = mCursor.getString(i+1);
        }
        mCursor.close();

        return  savelist;
    }

    /**
     * Returns column 2 of the first row whose changeString matches, or an empty string when none
     * does.
     */
    public String getChinesewords(String changeString)
    {
        Cursor mcursor = db.rawQuery("SELECT * FROM setchinesewords where changeString=?",new String[]{changeString});
        String detail = "";
        if(mcursor.getCount()!= 0)
        {
            mcursor.moveToFirst();
            detail = mcursor.getString( 2 );
        }
        mcursor.close();
        return  detail;
    }

    /**
     * Columns 2 to 10 fill slots 0 to 8; slots 9 and 10 stay null even when a row is found.
     */
    public String[] getInorder(int idx)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM inorder where id=" + idx, null);
        String[] savelist = new String[11];
        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();

            for(int i=0;i<9;i++)
                savelist[i] = mCursor.getString(i+2);
        }
        mCursor.close();

        return  savelist;
    }

    /**
     * Columns 2 to 5 of the matching row fill the four slots.
     */
    public String[] getJobNature(int idx)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM job_nature where id=" + idx, null);
        String[] savelist = new String[4];
        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();

            for(int i=0;i<4;i++)
                savelist[i] = mCursor.getString(i+2);
        }
        mCursor.close();

        return  savelist;
    }

    /**
     * Matches on both id and id2 and reads columns 4 to 7, so the table needs at least eight
     * columns.
     */
    public String[] getJobNatureWan(int idx,int idx1)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM job_nature_wan where id="+idx+" and id2="
                + idx1, null);
        String[] savelist = new String[4];
        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();

            for(int i=0;i<4;i++)
                savelist[i] = mCursor.getString(i+4);
        }
        mCursor.close();

        return  savelist;
    }

    /**
     * Columns 2 to 9 of the row fill the eight slots.
     */
    public String[] getEightMethod(int idx)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM ninecheck_text where id=" + idx, null);
        String[] EightList = new String[8];
        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();

            for(int i=0;i<8;i++)
                EightList[i] = mCursor.getString(i+2);
        }
        mCursor.close();

        return  EightList;
    }

    /**
     * Same layout as getEightMethod, read from the camera table.
     */
    public String[] getDirection(int idx)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM camera where id=" + idx, null);
        String[] EightList = new String[8];
        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();

            for(int i=0;i<8;i++)
                EightList[i] = mCursor.getString(i+2);
        }
        mCursor.close();

        return  EightList;
    }

    /**
     * Both arguments are bound as strings; columns 2 and 3 of the first match are returned.
     */
    public String[] getCheckNineButton(String idx1,String idx2)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM CheckNineButton where id=? and id2=?"
                , new String[]{idx1, idx2});
        String[] pair = new String[2];
        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();

            for(int i=0;i<2;i++)
                pair[i] = mCursor.getString(i+2);
        }
        mCursor.close();

        return  pair;
    }

    /**
     * degree is stored as text with one decimal: 123.456 becomes "123.5", and 0.4 becomes ".4"
     * because the # pattern drops a leading zero.
     */
    public void addrecord( float degree, int saveWan, String HomeName,String job,int mGender,
                          int mYear,int mMonth,int mDay,int mReminder,String formatedDate
            ,int jobchoice)
    {
        ContentValues cv = new ContentValues();
        DecimalFormat mDF0 = new DecimalFormat("#.0");//取到小數點後一位 x.x

        cv.put("degree",mDF0.format(degree));
        cv.put("SaveWan",saveWan);
        cv.put("HomeName", HomeName);
        cv.put("job", job);
        cv.put("mGender", mGender);
        cv.put("mYear", mYear);
        cv.put("mMonth", mMonth);
        cv.put("mDay", mDay);
        cv.put("mReminder", mReminder);
        cv.put("formatedDate",formatedDate);
        cv.put("jobchoice",jobchoice);

        db.insert("record",null,cv);

    }
    public void deleterecord(String id)
    {
        db.delete("record","id = ?",new String[]{id});
    }
    /**
     * Rows are pushed in the order the query returns them, so popping gives the last one first.
     * Each entry holds id, degree, SaveWan and HomeName as strings; an empty table gives an empty
     * stack.
     */
    public Stack<String[]> getAllRecord()
    {
        Stack<String[]> stackRecord = new Stack<String[]>();

        Cursor mCursor = db.rawQuery("SELECT id,degree,SaveWan,HomeName  FROM record ", null);
        if (mCursor.moveToFirst()) {
            do {
                String[] record = new String[4];
                record[0] = mCursor.getString(0);
                record[1] = mCursor.getString(1);
                record[2] = mCursor.getString(2);
                record[3] = mCursor.getString(3);
                stackRecord.push(record);

            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return stackRecord;
    }

    /**
     * Reads columns 1 to 11, skipping column 0, so the table needs at least 12 columns; every slot
     * is null when no row has this id.
     */
    public String[] getRecordDetail(String id)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM record where id=?"
                , new String[]{id});
        String[] record = new String[11];
        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();

            for(int i=0;i<11;i++)
                record[i] = mCursor.getString(i+1);
        }
        mCursor.close();

        return  record;
    }

    /**
     * Reads columns 0 and 1 but returns only column 1, or null when no row has this id.
     */
    public String getFloorPlan(int id)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM floorplan where id=" + id, null);

        String[] row = new String[2];

        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();
            for(int i=0;i<2;i++)
                row[i] = mCursor.getString(i);
        }
        mCursor.close();
        return row[1];
    }

    /**
     * Same shape as getFloorPlan, on the animal table.
     */
    public String getAnimal(int id)
    {
        Cursor mCursor = db.rawQuery(" SELECT * FROM animal where id=" + id, null);

        String[] row = new String[2];

        if (mCursor.getCount() != 0) {
            mCursor.moveToFirst();
            for(int i=0;i<2;i++)
                row[i] = mCursor.getString(i);
        }
        mCursor.close();
        return row[1];
    }
}
