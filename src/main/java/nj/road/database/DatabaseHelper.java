/*
 * Creates the four data tables of CityDataStore on first open and rebuilds the city tables when
 * the schema version changes. It takes the file name and version from CityDataStore.
 */
package nj.road.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {

	final CityDataStore store;

	DatabaseHelper(CityDataStore store, Context context) {
		super(context, CityDataStore.DB_NAME, null, CityDataStore.DB_VERSION);
		this.store = store;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CityDataStore.CREATE_CITY_START_TABLE);
		db.execSQL(CityDataStore.CREATE_CITY_DEST_TABLE);
		db.execSQL(CityDataStore.CREATE_CITY_HOT_TABLE);
		db.execSQL(CityDataStore.CREATE_CERT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String dropStart = "DROP TABLE IF EXISTS "
				+ CityDataStore.TABLE_CITY_START;
		String dropDest = "DROP TABLE IF EXISTS "
				+ CityDataStore.TABLE_CITY_DEST;
		db.execSQL(dropStart);
		db.execSQL(dropDest);
		onCreate(db);
	}

}
