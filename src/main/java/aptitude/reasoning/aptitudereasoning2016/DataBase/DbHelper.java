/*
 * Copies a bundled SQLite file from the app's assets into the app's database directory, then
 * answers read-only queries against it. createDb decides whether to copy: it copies when the file
 * cannot be opened or when the app's version name differs from the one saved in shared
 * preferences. Every fetch method shares the static db handle. It reopens that handle through
 * openDataBase, runs a raw SELECT, turns each row into a String, DataBean or NotedModel, and
 * closes the handle again in its finally block.
 */
package aptitude.reasoning.aptitudereasoning2016.DataBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import aptitude.reasoning.aptitudereasoning2016.Util.DataBean;
import aptitude.reasoning.aptitudereasoning2016.Util.NotedModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * A single connection shared by the static and instance methods. After any fetch it is left
     * non-null but closed, so openDataBase must check isOpen and not only null.
     */
    static SQLiteDatabase db;

    Context context;

    /**
     * Set only in the constructor, so a DbHelper must be constructed before any static method
     * builds a path from it. Otherwise the path starts with "null".
     */
    private static String DB_PATH;

    private static final String DB_NAME = "samvidhan.sqlite";

    private static final int DATABASE_VERSION = 1;

    public static String status = "status";
    /**
     * The shared-preferences file and key that hold the app version name for which the database
     * was last copied.
     */
    private static final String MISC_PREFS = "MiscPrefsFile", CURRENT_VERSION = "Current Version";
    private String DB_FULL_PATH = "";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);

        this.context = context;

        // getDatabasePath resolves the file inside the app's private databases folder, and its
        // parent plus "/" gives the folder that copyDataBase writes into.
        DB_PATH = this.context.getDatabasePath(DB_NAME).getParent() + "/";

        DB_FULL_PATH = DB_PATH + DB_NAME;

        Log.v("DB PATH", DB_FULL_PATH);
    }

    /**
     * Left empty, because the tables come from the file that createDb copies out of assets, not
     * from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Called before the first query (see getStringModelFromDB). It copies when the file is
     * missing, or when it exists but the app version changed since the last call. The boolean
     * argument is not read here.
     */
    public void createDb(boolean versionChange) {

        // checkversion runs first and saves the current version as a side effect. A second
        // createDb call under the same version therefore finds no change and does not recopy an
        // existing file.
        boolean isNewVersion = checkversion();
        boolean dbExist = checkDb();

        if (dbExist == false) {
            copyDataBase();
        } else {

            if (isNewVersion) copyDataBase();

        }

    }

    /* Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     */
    private void copyDataBase() {

        // The asset is streamed in 1024-byte chunks. The loop stops when read returns -1 at the
        // end of the stream, and each write uses the actual count, so a short final chunk of, say,
        // 300 bytes writes only 300.
        byte[] arrByte = new byte[1024];
        int length = 0;

        try {
            // Open your local db as the input stream
            InputStream in = context.getAssets().open(DB_NAME);

            // Make sure the databases folder exists
            File path = new File(DB_PATH);

            // The databases folder may not exist on a fresh install, because no database has been
            // opened yet. Without it, the FileOutputStream would fail.
            if (!path.exists()) {
                path.mkdir();
            }

            OutputStream os = new FileOutputStream(DB_PATH+ DB_NAME);

            // Transfer byte to inputfile to outputfile
            while ((length = in.read(arrByte)) > 0) {
                os.write(arrByte, 0, length);
            }

            // Close the streams
            os.flush();
            in.close();
            os.close();

        } catch (IOException e) {
            // Callers still go on to open the path, and with CREATE_IF_NECESSARY that can yield
            // an empty database, so the stored version is dropped and the next createDb copies
            // again.
            e.printStackTrace();
            context.getSharedPreferences(MISC_PREFS, Context.MODE_PRIVATE).edit().remove(CURRENT_VERSION).commit();
        }
    }

    /* Check if the database already exist to avoid re-copying the file each time you open the application.*/
    private boolean checkDb() {
        // Reset first so that a failed open leaves null, which makes this method return false.
        db = null;

        try {

            // No CREATE_IF_NECESSARY flag here, so a missing file throws instead of creating an
            // empty database, and that is what signals "copy needed".
            db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closed right away because this is only an existence probe. The static field keeps the
        // closed handle, which openDataBase later replaces.
        if (db != null) {
            db.close();
        }

        return db != null;
    }

    /**
     * Returns true when the installed versionName differs from the stored one. On the very first
     * run the stored value is null, so any non-null versionName counts as new. If the package
     * lookup fails, it returns false.
     */
    private boolean checkversion() {

        boolean res = false;

        PackageManager m = context.getPackageManager();

        try {
            PackageInfo p = m.getPackageInfo(context.getPackageName(), 0);
            String versionName = p.versionName;

            SharedPreferences miscPrefs = context.getSharedPreferences(MISC_PREFS, Context.MODE_PRIVATE);
            String currentVersion = miscPrefs.getString(CURRENT_VERSION, null);

            Log.v("getting version name", "getAppVersionToPrefs: got " + currentVersion);

            // The new version is saved before the comparison below, so only the first call after
            // an update reports true.
            miscPrefs.edit().putString(CURRENT_VERSION, versionName).commit();

            Log.v("settinf version name", "setAppVersionToPrefs: set app version to prefs" + versionName);

            if (!versionName.equals(currentVersion)) res = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return res;

    }

    /*
     * opens and returns the Database connection
     */
    public static SQLiteDatabase openDataBase() throws SQLException {

        //Open the database
        try {
            // The file is reopened whenever the shared handle is null or has been closed by an
            // earlier fetch. Any exception is swallowed, so callers can receive null or a closed
            // handle.
            if (db == null) {
                db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);

            } else {
                if (!db.isOpen()) {
                    db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return db;

    }

    /**
     * Decodes standard Base64 into UTF-8 text. If decoding throws, it returns an empty string.
     */
    public static String decodebase64(String result) {

        String response = "";
        try {

            byte[] data = Base64.decode(result, Base64.DEFAULT);

            response = new String(data, "UTF-8");

            String replacestring = "\\\"";

            // Removes one level of escaping: the decoded text say \"hi\" becomes say "hi".
            response = response.replace(replacestring, "\"");

        } catch (Exception e) {
            e.toString();
        }
        return response;
    }

    /**
     * Uses the static db as it currently is, without opening it, so the handle must already be
     * open. The returned cursor belongs to the caller, who must close it.
     */
    public Cursor fetch_details_from_Table_Where_ID(String Table_Name, int id) {
        return db.rawQuery("SELECT * FROM " + Table_Name + " WHERE id = " + id, null);
    }

    /**
     * Collects the english column of every row whose id matches, and closes the shared connection
     * afterward.
     */
    public static ArrayList<String> fetchUserData(String Table_Name, int id) {
        ArrayList<String> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + Table_Name + " WHERE id = " + id;

        String value = "";

        Cursor cursor = null;
        db = openDataBase();
        try {
            cursor = db.rawQuery(selectQuery, null);

            // With no matching rows, moveToFirst fails and the getString call throws. The catch
            // turns that into an empty list.
            cursor.moveToFirst();
            do {
                value = cursor.getString(cursor.getColumnIndex("english"));
                arrayList.add(value);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the connection here forces the next fetch to reopen it through openDataBase.
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }

        return arrayList;
    }

    public static ArrayList<String> fetchUserDataName(int id) {
        ArrayList<String> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM sub_listing_category WHERE sub_id = " + id;

        String value = "";

        Cursor cursor = null;
        db = openDataBase();
        try {
            cursor = db.rawQuery(selectQuery, null);

            cursor.moveToFirst();
            do {
                value = cursor.getString(cursor.getColumnIndex("name"));
                arrayList.add(value);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }

        return arrayList;
    }


    /**
     * Same pattern as fetchUserData, but the filter column is chosen by the caller and the name
     * column is read.
     */
    public static ArrayList<String> fetchDataFromTable(String Table_Name, int id, String columnName) {
        ArrayList<String> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + Table_Name + " WHERE " + columnName + " = " + id;

        String value = "";

        Cursor cursor = null;
        db = openDataBase();
        try {
            cursor = db.rawQuery(selectQuery, null);

            cursor.moveToFirst();
            do {
                value = cursor.getString(cursor.getColumnIndex("name"));
                arrayList.add(value);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }

        return arrayList;
    }

    /**
     * Appends up to limit randomly chosen questions from mcq_des to the list passed in, and
     * returns that same list.
     */
    public static ArrayList<DataBean> fetchDataFromTable(int limit, ArrayList<DataBean> arrayList, int mcq_id) {

        String condition = "";

        // An mcq_id of 0 means no filter. For example, limit 10 and mcq_id 3 produce SELECT * FROM
        // mcq_des WHERE mcq_id = 3 ORDER BY RANDOM() LIMIT 10, while mcq_id 0 draws from every
        // row.
        if (mcq_id != 0) {
            condition = " WHERE mcq_id = " + mcq_id;
        }
        String selectQuery = "SELECT * FROM mcq_des" + condition + " ORDER BY RANDOM() LIMIT " + limit;

        Cursor cursor = null;
        db = openDataBase();
        try {
            cursor = db.rawQuery(selectQuery, null);
            // The count check skips the row loop for an empty result, so nothing is added and no
            // exception is raised.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    DataBean bean = new DataBean();
                    bean.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                    bean.setAns(cursor.getString(cursor.getColumnIndex("ans")));
                    bean.setAnsOne(cursor.getString(cursor.getColumnIndex("option1")));
                    bean.setAnsTwo(cursor.getString(cursor.getColumnIndex("option2")));
                    bean.setAnsThree(cursor.getString(cursor.getColumnIndex("option3")));
                    bean.setAnsFour(cursor.getString(cursor.getColumnIndex("option4")));
                    arrayList.add(bean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }

        return arrayList;
    }

    /**
     * Appends every row of the given table with a matching mcq_id, in the table's natural order,
     * using the same option1 to option4 columns as the random variant.
     */
    public static ArrayList<DataBean> fetchData(String Table_Name, ArrayList<DataBean> arrayList,
                                                int mcq_id) {
        String selectQuery = "SELECT * FROM " + Table_Name + " WHERE mcq_id = " + mcq_id;
        Cursor cursor = null;
        db = openDataBase();
        try {
            cursor = db.rawQuery(selectQuery, null);

            cursor.moveToFirst();
            do {
                DataBean bean = new DataBean();
                bean.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                bean.setAns(cursor.getString(cursor.getColumnIndex("ans")));
                bean.setAnsOne(cursor.getString(cursor.getColumnIndex("option1")));
                bean.setAnsTwo(cursor.getString(cursor.getColumnIndex("option2")));
                bean.setAnsThree(cursor.getString(cursor.getColumnIndex("option3")));
                bean.setAnsFour(cursor.getString(cursor.getColumnIndex("option4")));
                arrayList.add(bean);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }

        return arrayList;
    }

    /**
     * Builds a helper, which sets DB_PATH, and makes sure the file is copied before querying. The
     * activity level then chooses the table and parent column.
     */
    public static ArrayList<NotedModel> getStringModelFromDB(Context context, int activity, int parent) {
        DbHelper dbHelper = new DbHelper(context);
        dbHelper.createDb(false);
        String tableName = "notes";
        String columnName = "id";
        boolean withID = false;

        // Example: activity 3 with parent 7 queries note_des WHERE note_sub_id = 7. Any value
        // other than 1 to 4 keeps the defaults, so it reads all of notes.
        switch (activity) {
            case 1:
                tableName = "notes";
                withID = false;
                break;
            case 2:
                tableName = "notes_sub";
                withID = true;
                columnName = "note_id";
                break;
            case 3:
                tableName = "note_des";
                withID = true;
                columnName = "note_sub_id";
                break;
            case 4:
                tableName = "mcq";
                withID = false;
                columnName = "name";
                break;
        }

        return dbHelper.fetchMainList(tableName, parent, withID, columnName);
    }

    /**
     * The WHERE clause is added only when withID is true. With withID false, the id and condition
     * arguments do not filter.
     */
    public ArrayList<NotedModel> fetchMainList(String Table_Name, int id
            , boolean withID, String condition) {
        ArrayList<NotedModel> arrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + Table_Name + (withID ? " WHERE " + condition + " = " + id : "");
        Cursor cursor = null;
        String column = "name";
        // This is a reference comparison. It matches the "note_sub_id" literal passed by
        // getStringModelFromDB case 3, because identical literals are the same interned object,
        // and in that case the text_des column is read instead of name.
        if (condition == "note_sub_id") column = "text_des";
        else column = "name";
        db = openDataBase();
        try {
            cursor = db.rawQuery(selectQuery, null);

            cursor.moveToFirst();
            do {
                NotedModel notedModel = new NotedModel();
                notedModel.setName(cursor.getString(cursor.getColumnIndex(column)));
                notedModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
                arrayList.add(notedModel);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }

        return arrayList;
    }

    /**
     * Reads every row of the given table into the list passed in. This table uses the answer and
     * option_a to option_d columns, unlike the mcq_des queries above.
     */
    public static ArrayList<DataBean> fetchAllDataFromTable(String Table_Name, ArrayList<DataBean> arrayList) {

        String selectQuery = "SELECT * FROM " + Table_Name;

        Cursor cursor = null;
        db = openDataBase();
        try {
            cursor = db.rawQuery(selectQuery, null);

            cursor.moveToFirst();
            do {
                DataBean bean = new DataBean();
                bean.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
                bean.setAns(cursor.getString(cursor.getColumnIndex("answer")));
                bean.setAnsOne(cursor.getString(cursor.getColumnIndex("option_a")));
                bean.setAnsTwo(cursor.getString(cursor.getColumnIndex("option_b")));
                bean.setAnsThree(cursor.getString(cursor.getColumnIndex("option_c")));
                bean.setAnsFour(cursor.getString(cursor.getColumnIndex("option_d")));
                arrayList.add(bean);
            } while (cursor.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
            if (cursor != null)
                cursor.close();
        }

        return arrayList;
    }
}
