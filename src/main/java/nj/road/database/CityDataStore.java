/*
 * Stores travel reference data in a local SQLite file: start cities, destination cities, hot city
 * names and certificate types. The constructor opens a shared handle through DatabaseHelper;
 * insert, batch-save and reset methods write through that handle, while the loaders open their own
 * readable handle from the helper. Every loader calls release() when done, which closes both
 * handles and drops the helper. Because of this, an instance serves at most one load, and any
 * further work needs a new CityDataStore.
 */
package nj.road.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;

import nj.road.entity.CertType;
import nj.road.entity.CityInfo;

/**
 * 操作实体的数据存储操作
 */
public class CityDataStore {

	// 数据库名称;
	static String DB_NAME = "lwzx.db";
	// 数据库版本
	static int DB_VERSION = 1;

	/**
	 * Table names used both in the DDL strings below and in the queries and inserts, so renaming
	 * one here changes both sides together.
	 */
	public static String TABLE_CITY_START = "city_start";
	public static String TABLE_CITY_DEST = "city_dest";
	public static String TABLE_CITY_HOT = "city_hot";
	public static String TABLE_CERT = "cert";
	public static String TABLE_BASEVER = "basever";

	public static String COL_CSDM = "csdm";
	public static String COL_CSMC = "csmc";
	public static String COL_CZDM = "czdm";
	public static String COL_CZMC = "czmc";
	public static String COL_YXGP = "yxgp";
	public static String COL_BP = "bp";
	public static String COL_MT = "mt";
	public static String COL_CFCSPY = "cfcspy";
	public static String COL_CFZPY = "cfzpy";
	public static String COL_TQDM = "tqdm";
	public static String COL_QP_REMARK = "qp_remark";
	public static String COL_BUS_LINE = "bus_line";
	public static String COL_REMARK = "remark";
	public static String COL_ADDRESS = "address";
	public static String COL_TELEPHONE = "telephone";

	/**
	 * Columns of the basever table, declared only in CREATE_BASEVER_TABLE.
	 */
	public static String COL_CFCS_VER = "cfcs_ver";
	public static String COL_DDCS_VER = "ddcs_ver";
	public static String COL_JCSJ_VER = "jcsj_ver";
	public static String COL_ZJLX_VER = "zjlx_ver";
	public static String COL_CZQP_VER = "czqp_ver";
	public static String COL_YSQ_VER = "ysq_ver";

	public static String COL_CERT_TYPE = "cert_type";
	public static String COL_CERT_NAME = "cert_name";

	public static String CREATE_BASEVER_TABLE = "create  table  if not exists "
			+ TABLE_BASEVER + " ( " + BaseColumns._ID
			+ " integer primary key autoincrement," + COL_CFCS_VER
			+ " text not null," + COL_DDCS_VER + " text not null,"
			+ COL_JCSJ_VER + " text not null," + COL_ZJLX_VER + " text not null,"
			+ COL_CZQP_VER + " text not null," + COL_YSQ_VER + " text not null"
			+ ");";

	public static String CREATE_CITY_HOT_TABLE = "create  table  if not exists "
			+ TABLE_CITY_HOT
			+ " ( "
			+ BaseColumns._ID
			+ " integer primary key autoincrement," + COL_CSMC + " text not null);";

	public static String CREATE_CERT_TABLE = "create  table  if not exists "
			+ TABLE_CERT
			+ " ( "
			+ BaseColumns._ID
			+ " integer primary key autoincrement,"
			+ COL_CERT_TYPE
			+ " text not null," + COL_CERT_NAME + " text not null);";

	/**
	 * Every data column is declared text not null, which is why the insert methods turn null
	 * getters into "" rather than passing null.
	 */
	public static String CREATE_CITY_START_TABLE = "create  table  if not exists "
			+ TABLE_CITY_START
			+ " ( "
			+ BaseColumns._ID
			+ " integer primary key autoincrement,"
			+ COL_CSDM
			+ " text not null,"
			+ COL_CSMC
			+ " text not null,"
			+ COL_CZDM
			+ " text not null,"
			+ COL_CZMC
			+ " text not null,"
			+ COL_YXGP
			+ " text not null,"
			+ COL_BP
			+ " text not null,"
			+ COL_MT
			+ " text not null,"
			+ COL_CFCSPY
			+ " text not null,"
			+ COL_QP_REMARK
			+ " text not null,"
			+ COL_BUS_LINE
			+ " text not null,"
			+ COL_REMARK
			+ " text not null,"
			+ COL_ADDRESS
			+ " text not null,"
			+ COL_TELEPHONE
			+ " text not null,"
			+ COL_CFZPY
			+ " text not null," + COL_TQDM + " text not null);";

	public static String CREATE_CITY_DEST_TABLE = "create  table  if not exists "
			+ TABLE_CITY_DEST
			+ " ( "
			+ BaseColumns._ID
			+ " integer primary key autoincrement,"
			+ COL_CSDM
			+ " text not null,"
			+ COL_CSMC
			+ " text not null,"
			+ COL_CZDM
			+ " text not null,"
			+ COL_CZMC
			+ " text not null,"
			+ COL_YXGP
			+ " text not null,"
			+ COL_BP
			+ " text not null,"
			+ COL_MT
			+ " text not null,"
			+ COL_CFCSPY
			+ " text not null,"
			+ COL_CFZPY
			+ " text not null," + COL_TQDM + " text not null);";

	/**
	 * These statements have no IF EXISTS, so executing one throws if the table is absent.
	 */
	public static String DROP_CITY_START_TABLE = "DROP TABLE " + TABLE_CITY_START;
	public static String DROP_CITY_DEST_TABLE = "DROP TABLE " + TABLE_CITY_DEST;
	public static String DROP_CITY_HOT_TABLE = "DROP TABLE " + TABLE_CITY_HOT;
	public static String DROP_CERT_TABLE = "DROP TABLE " + TABLE_CERT;

	private Context context;

	/**
	 * Shared handle set by the constructor; it stays null if opening failed, and saveCertTypes and
	 * saveDestCities close it after committing.
	 */
	SQLiteDatabase database;

	private DatabaseHelper helper;

	/**
	 * A new instance always has a null helper, so the block runs every time; an open failure is
	 * swallowed, and insert methods then return false from their catch.
	 */
	public CityDataStore(Context context) {
		this.context = context;
		if (helper == null) {
			helper = new DatabaseHelper(this, context);
			try {
				database = helper.getReadableDatabase();
            } catch (Exception e) {
            }
		}

	}

	public void closeDatabases(){
		try {
			// Both handles come from the same helper, so the second call reopens what the first
			// call just closed before closing it again.
			helper.getReadableDatabase().close();
			helper.getWritableDatabase().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * The flag is false only when an exception is thrown; SQLiteDatabase.insert reports a
	 * constraint failure as -1 without throwing, which still returns true here.
	 */
	public boolean addHotCity(String csmc) {
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			// A null name becomes "" because csmc is not null; for example, addHotCity(null)
			// stores one row with an empty name.
			values.put(COL_CSMC, csmc == null ? "" : csmc);
			database.insert(TABLE_CITY_HOT, null, values);
        } catch (Exception e) {
            e.printStackTrace();
			flag = false;
        }
		return flag;
	}

	/**
	 * Inserts all entries in one transaction, mapping zjdm to cert_type and zjmc to cert_name; an
	 * empty list commits nothing and returns true.
	 */
	public boolean saveCertTypes(ArrayList<CertType> datas) {
		boolean flag = true;
		try {
			database.beginTransaction();
			for (CertType data : datas) {
				ContentValues values = new ContentValues();
				values.put(COL_CERT_TYPE,
						data.getZjdm() == null ? "" : data.getZjdm());
				values.put(COL_CERT_NAME,
						data.getZjmc() == null ? "" : data.getZjmc());
				database.insert(TABLE_CERT, null, values);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			// After this the shared database handle is closed, so other write or reset calls on
			// this instance must come from a new store.
			database.close();
        } catch (Exception e) {
            e.printStackTrace();
			flag = false;
        }
		return flag;
	}

	/**
	 * Writes all fifteen start-city columns in a single insert, each null field replaced by "" to
	 * satisfy the not null constraints.
	 */
	public boolean addStartCity(CityInfo city) {
		boolean flag = true;
		try {
			ContentValues values = new ContentValues();
			values.put(COL_CSDM, city.getCsdm() == null ? "" : city.getCsdm());
			values.put(COL_CSMC, city.getCsmc() == null ? "" : city.getCsmc());
			values.put(COL_CZDM, city.getCzdm() == null ? "" : city.getCzdm());
			values.put(COL_CZMC, city.getCzmc() == null ? "" : city.getCzmc());
			values.put(COL_YXGP, city.getYxgp() == null ? "" : city.getYxgp());
			values.put(COL_BP, city.getBp() == null ? "" : city.getBp());
			values.put(COL_MT, city.getMt() == null ? "" : city.getMt());
			values.put(COL_CFCSPY, city.getCfcspy() == null ? "" : city
					.getCfcspy());
			values.put(COL_CFZPY, city.getCfzpy() == null ? "" : city.getCfzpy());
			values.put(COL_TQDM, city.getTqdm() == null ? "" : city.getTqdm());
			values.put(COL_QP_REMARK, city.getQp_remark() == null ? "" : city
					.getQp_remark());
			values.put(COL_BUS_LINE, city.getBus_line() == null ? "" : city
					.getBus_line());
			values.put(COL_REMARK, city.getRemark() == null ? "" : city.getRemark());
			values.put(COL_ADDRESS, city.getAddress() == null ? "" : city
					.getAddress());
			values.put(COL_TELEPHONE, city.getTelephone() == null ? "" : city
					.getTelephone());

			database.insert(TABLE_CITY_START, null, values);
        } catch (Exception e) {
            e.printStackTrace();
			flag = false;
        }
		return flag;
	}

	/**
	 * Matches csmc exactly via a bound parameter, so a name with quotes needs no escaping; no
	 * match yields an empty list.
	 */
	public ArrayList<CityInfo> findCityStartByName(String cityName) {
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<CityInfo> datas = new ArrayList<CityInfo>();
		Cursor cursor = db.rawQuery("select * from " + TABLE_CITY_START
				+ " where csmc=?", new String[] { cityName });

		while (cursor.moveToNext()) {
			CityInfo city = new CityInfo();
			// Only ten columns are read back; qp_remark, bus_line, remark, address and telephone
			// stay unset on the returned objects.
			city.setCsdm(cursor.getString(cursor.getColumnIndex(COL_CSDM)));
			city.setCsmc(cursor.getString(cursor.getColumnIndex(COL_CSMC)));
			city.setCzdm(cursor.getString(cursor.getColumnIndex(COL_CZDM)));
			city.setCzmc(cursor.getString(cursor.getColumnIndex(COL_CZMC)));
			city.setYxgp(cursor.getString(cursor.getColumnIndex(COL_YXGP)));
			city.setBp(cursor.getString(cursor.getColumnIndex(COL_BP)));
			city.setMt(cursor.getString(cursor.getColumnIndex(COL_MT)));
			city.setCfcspy(cursor.getString(cursor.getColumnIndex(COL_CFCSPY)));
			city.setCfzpy(cursor.getString(cursor.getColumnIndex(COL_CFZPY)));
			city.setTqdm(cursor.getString(cursor.getColumnIndex(COL_TQDM)));
			datas.add(city);
		}
		cursor.close();

		// Closes both handles and nulls the helper, so this instance cannot run another query
		// afterwards.
		this.release();

		return datas;
	}

	/**
	 * Order matters: closeDatabases needs the helper, so it must run before the helper is closed
	 * and cleared.
	 */
	public void release() {
		closeDatabases();
		helper.close();
		helper = null;
	}

	/**
	 * Same transaction pattern as saveCertTypes, but it writes only the ten columns the city_dest
	 * table defines.
	 */
	public boolean saveDestCities(ArrayList<CityInfo> cities) {
		boolean flag = true;
		try {
			database.beginTransaction();
			for (CityInfo city : cities) {
				ContentValues values = new ContentValues();
				values.put(COL_CSDM, city.getCsdm() == null ? "" : city.getCsdm());
				values.put(COL_CSMC, city.getCsmc() == null ? "" : city.getCsmc());
				values.put(COL_CZDM, city.getCzdm() == null ? "" : city.getCzdm());
				values.put(COL_CZMC, city.getCzmc() == null ? "" : city.getCzmc());
				values.put(COL_YXGP, city.getYxgp() == null ? "" : city.getYxgp());
				values.put(COL_BP, city.getBp() == null ? "" : city.getBp());
				values.put(COL_MT, city.getMt() == null ? "" : city.getMt());
				values.put(COL_CFCSPY, city.getCfcspy() == null ? "" : city
						.getCfcspy());
				values.put(COL_CFZPY, city.getCfzpy() == null ? "" : city.getCfzpy());
				values.put(COL_TQDM, city.getTqdm() == null ? "" : city.getTqdm());

				database.insert(TABLE_CITY_DEST, null, values);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
        } catch (Exception e) {
            e.printStackTrace();
			flag = false;
        }
		return flag;

	}

	/**
	 * Drops and recreates the table, discarding all rows. The result is always true; a failure
	 * surfaces as an exception instead.
	 */
	public boolean resetStartTable() {
		database.execSQL(DROP_CITY_START_TABLE);
		database.execSQL(CREATE_CITY_START_TABLE);
		return true;
	}

	/**
	 * Same drop-and-create reset as resetStartTable, applied to city_hot.
	 */
	public boolean resetHotTable() {
		database.execSQL(DROP_CITY_HOT_TABLE);
		database.execSQL(CREATE_CITY_HOT_TABLE);
		return true;
	}

	/**
	 * Same drop-and-create reset as resetStartTable, applied to city_dest.
	 */
	public boolean resetDestTable() {
		database.execSQL(DROP_CITY_DEST_TABLE);
		database.execSQL(CREATE_CITY_DEST_TABLE);
		return true;
	}

	/**
	 * Same drop-and-create reset as resetStartTable, applied to cert.
	 */
	public boolean resetCertTable() {
		database.execSQL(DROP_CERT_TABLE);
		database.execSQL(CREATE_CERT_TABLE);
		return true;
	}

	/**
	 * Returns one csmc value per row; duplicates are kept because the column has no unique
	 * constraint.
	 */
	public ArrayList<String> loadHotCities() {
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<String> names = new ArrayList<String>();
		Cursor cursor = db.rawQuery("select * from " + TABLE_CITY_HOT + " ",
				null);
		int index = 0;
		while (cursor.moveToNext()) {
			index = cursor.getColumnIndex(COL_CSMC);
			String data = cursor.getString(index);
			names.add(data);
		}
		cursor.close();

		this.release();

		return names;
	}

	/**
	 * Rebuilds CertType objects from the two columns that saveCertTypes wrote, one per row.
	 */
	public ArrayList<CertType> loadCertTypes() {
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<CertType> datas = new ArrayList<CertType>();
		Cursor cursor = db.rawQuery("select * from " + TABLE_CERT + " ", null);

		while (cursor.moveToNext()) {
			CertType data = new CertType();
			data.setZjdm(cursor.getString(cursor.getColumnIndex(COL_CERT_TYPE)));
			data.setZjmc(cursor.getString(cursor.getColumnIndex(COL_CERT_NAME)));
			datas.add(data);
		}
		cursor.close();

		this.release();

		return datas;
	}

	/**
	 * Same ten-column mapping as findCityStartByName, but without a filter, so every stored start
	 * city is returned.
	 */
	public ArrayList<CityInfo> loadStartCities() {
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<CityInfo> datas = new ArrayList<CityInfo>();
		Cursor cursor = db
				.rawQuery("select * from " + TABLE_CITY_START + " ", null);

		while (cursor.moveToNext()) {
			CityInfo city = new CityInfo();
			city.setCsdm(cursor.getString(cursor.getColumnIndex(COL_CSDM)));
			city.setCsmc(cursor.getString(cursor.getColumnIndex(COL_CSMC)));
			city.setCzdm(cursor.getString(cursor.getColumnIndex(COL_CZDM)));
			city.setCzmc(cursor.getString(cursor.getColumnIndex(COL_CZMC)));
			city.setYxgp(cursor.getString(cursor.getColumnIndex(COL_YXGP)));
			city.setBp(cursor.getString(cursor.getColumnIndex(COL_BP)));
			city.setMt(cursor.getString(cursor.getColumnIndex(COL_MT)));
			city.setCfcspy(cursor.getString(cursor.getColumnIndex(COL_CFCSPY)));
			city.setCfzpy(cursor.getString(cursor.getColumnIndex(COL_CFZPY)));
			city.setTqdm(cursor.getString(cursor.getColumnIndex(COL_TQDM)));

			datas.add(city);
		}
		cursor.close();

		this.release();

		return datas;
	}

	/**
	 * This returns only the czmc value of each row, then releases the store like the other loaders.
	 */
	public ArrayList<String> loadDestCities() {
		SQLiteDatabase db = helper.getReadableDatabase();
		ArrayList<String> cities = new ArrayList<String>();
		Cursor cursor = db
				.rawQuery("select * from " + TABLE_CITY_DEST + " ", null);

		int index = 0;
		while (cursor.moveToNext()) {
			index = cursor.getColumnIndex(COL_CZMC);
			String data = cursor.getString(index);
			cities.add(data);
		}
		cursor.close();

		this.release();

		return cities;
	}

}
