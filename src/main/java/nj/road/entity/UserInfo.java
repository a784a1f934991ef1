/*
 * Holds one passenger as eight strings: name, phone, certificate number, e-mail, certificate type
 * code and type name, ticket type, and take-child flag. It travels between screens as a Parcelable
 * and turns into one pipe-separated record through toString.
 */
package nj.road.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A passenger, as listed by the server and sent back when seats are reserved.
 */
public class UserInfo implements Parcelable {

	private String xm;//姓名
	private String sjh;//手机号
	private String sfzh;//证件号
	private String dzyx;//电子邮箱
	private String zjlx;//证件类型代码
	private String zjlxmc;//证件类型名称
	private String tickettype;//0成人 1成人带儿童 2儿童
	private String takechild;//0/1

	public UserInfo() {
	}

	/**
	 * Copies the eight references from u, which must not be null. Strings are immutable, so later
	 * setters on either object leave the other unchanged.
	 */
	public UserInfo(UserInfo u) {
		xm = u.xm; sjh = u.sjh; sfzh = u.sfzh; dzyx = u.dzyx;
		zjlx = u.zjlx; zjlxmc = u.zjlxmc; tickettype = u.tickettype; takechild = u.takechild;
	}

	public String getXm() { return xm; }
	public void setXm(String xm) { this.xm = xm; }
	public String getSjh() { return sjh; }
	public void setSjh(String sjh) { this.sjh = sjh; }
	public String getSfzh() { return sfzh; }
	public void setSfzh(String sfzh) { this.sfzh = sfzh; }
	public String getDzyx() { return dzyx; }
	public void setDzyx(String dzyx) { this.dzyx = dzyx; }
	public String getZjlx() { return zjlx; }
	public void setZjlx(String zjlx) { this.zjlx = zjlx; }
	public String getZjlxmc() { return zjlxmc; }
	public void setZjlxmc(String zjlxmc) { this.zjlxmc = zjlxmc; }
	public String getTickettype() { return tickettype; }
	public void setTickettype(String tickettype) { this.tickettype = tickettype; }
	public String getTakechild() { return takechild; }
	public void setTakechild(String takechild) { this.takechild = takechild; }

	/**
	 * One tbxx record (records are joined with "*"): xm|zjlx|sfzh|sjh|tickettype|takechild
	 */
	@Override
	public String toString() {
		// Only six of the eight fields are written: dzyx and zjlxmc are left out. A null field
		// comes out as the text "null".
		return xm + "|" + zjlx + "|" + sfzh + "|" + sjh + "|" + tickettype + "|" + takechild;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel, field for field. A new
		// field has to go at the same position in both.
		dest.writeString(xm); dest.writeString(sjh); dest.writeString(sfzh); dest.writeString(dzyx);
		dest.writeString(zjlx); dest.writeString(zjlxmc); dest.writeString(tickettype); dest.writeString(takechild);
	}

	/**
	 * Parcelable needs this exact static name. Android uses it to rebuild the objects, for example
	 * the list sent back as "passagerlist".
	 */
	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		public UserInfo createFromParcel(Parcel in) {
			UserInfo u = new UserInfo();
			u.xm = in.readString(); u.sjh = in.readString(); u.sfzh = in.readString(); u.dzyx = in.readString();
			u.zjlx = in.readString(); u.zjlxmc = in.readString(); u.tickettype = in.readString(); u.takechild = in.readString();
			return u;
		}

		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};

}
