package nj.road.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Ticket Information
 */

public class TicketInfo implements Parcelable {

	/**
	 * TicketQueryTask sets every field except sfzmc, zdgpzs, zdtpzs and sxf, so those stay null on
	 * query results.
	 */
	private String fcrq;//发车日期
	private String bch;//班次号
	/**
	 * Values from TicketQueryTask are already in "HH:mm" form, for example "08:30".
	 */
	private String fcsj;//发车时间
	private String sfzmc;//首发站中文名
	private String sczmc;
	private String ddzmc;
	private String zdzmc;
	private String tzsj;
	private String zws;
	private String cx;
	/**
	 * yps and zws hold the server's text as given and are never converted to numbers here.
	 */
	private String yps;
	/**
	 * qpj and tpj from TicketQueryTask never start with "." because a leading "0" is added, as in
	 * ".5" → "0.5".
	 */
	private String qpj;
	private String tpj;
	private String sfzdm;
	private String sczdm;
	private String ddzdm;
	private String zdgpzs;
	private String zdtpzs;
	private String sxf;
	
	/**
	 * This is a raw Creator, so callers must cast its results to TicketInfo.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		@Override
		public TicketInfo createFromParcel(Parcel source)
		{
			return new TicketInfo(source);
		}

		@Override
		public TicketInfo[] newArray(int size)
		{
			return new TicketInfo[size];
		}
	};

	/**
	 * Reads 19 strings in the order writeToParcel writes them, from fcrq to sxf. Reordering either
	 * side shifts every later value into the wrong field.
	 */
	public TicketInfo(Parcel in)
	{
		this.fcrq = in.readString();
		this.bch = in.readString();
		this.fcsj = in.readString();
		this.sfzmc = in.readString();
		this.sczmc = in.readString();
		this.ddzmc = in.readString();
		this.zdzmc = in.readString();
		this.tzsj = in.readString();
		this.zws = in.readString();
		this.cx = in.readString();
		this.yps = in.readString();
		this.qpj = in.readString();
		this.tpj = in.readString();
		this.sfzdm = in.readString();
		this.sczdm = in.readString();
		this.ddzdm = in.readString();
		this.zdgpzs = in.readString();
		this.zdtpzs = in.readString();
		this.sxf = in.readString();
	}

	/**
	 * All fields stay null until set.
	 */
	public TicketInfo() {
	}

	public TicketInfo(String fcrq, String bch, String fcsj, String sfzmc,
			String sczmc, String ddzmc, String zdzmc, String tzsj, String zws,
			String cx, String yps, String qpj, String tpj, String sfzdm,
			String sczdm, String ddzdm, String zdgpzs, String zdtpzs,
			String sxf) {
		// Nineteen positional strings in the same order as the parcel layout. Swapping two
		// arguments compiles without any warning.
		this.fcrq = fcrq;
		this.bch = bch;
		this.fcsj = fcsj;
		this.sfzmc = sfzmc;
		this.sczmc = sczmc;
		this.ddzmc = ddzmc;
		this.zdzmc = zdzmc;
		this.tzsj = tzsj;
		this.zws = zws;
		this.cx = cx;
		this.yps = yps;
		this.qpj = qpj;
		this.tpj = tpj;
		this.sfzdm = sfzdm;
		this.sczdm = sczdm;
		this.ddzdm = ddzdm;
		this.zdgpzs = zdgpzs;
		this.zdtpzs = zdtpzs;
		this.sxf = sxf;
	}
	/**
	 * Returns the single shared CREATOR instance.
	 */
	public static Parcelable.Creator getCreator()
	{
		return CREATOR;
	}

	/**
	 * 0 means the parcelled content holds no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}
	/**
	 * @return the bch
	 */
	public String getBch() {
		return bch;
	}
	/**
	 * @return the cx
	 */
	public String getCx() {
		return cx;
	}
	/**
	 * @return the ddzdm
	 */
	public String getDdzdm() {
		return ddzdm;
	}
	/**
	 * @return the ddzmc
	 */
	public String getDdzmc() {
		return ddzmc;
	}
	/**
	 * @return the fcrq
	 */
	public String getFcrq() {
		return fcrq;
	}
	/**
	 * @return the fcsj
	 */
	public String getFcsj() {
		return fcsj;
	}
	/**
	 * @return the qpj
	 */
	public String getQpj() {
		return qpj;
	}
	/**
	 * @return the sczdm
	 */
	public String getSczdm() {
		return sczdm;
	}
	/**
	 * @return the sczmc
	 */
	public String getSczmc() {
		return sczmc;
	}
	/**
	 * @return the sfzdm
	 */
	public String getSfzdm() {
		return sfzdm;
	}
	/**
	 * @return the sfzmc
	 */
	public String getSfzmc() {
		return sfzmc;
	}
	/**
	 * @return the sxf
	 */
	public String getSxf() {
		return sxf;
	}
	/**
	 * @return the tpj
	 */
	public String getTpj() {
		return tpj;
	}
	/**
	 * @return the tzsj
	 */
	public String getTzsj() {
		return tzsj;
	}
	/**
	 * @return the yps
	 */
	public String getYps() {
		return yps;
	}
	/**
	 * @return the zdgpzs
	 */
	public String getZdgpzs() {
		return zdgpzs;
	}
	/**
	 * @return the zdtpzs
	 */
	public String getZdtpzs() {
		return zdtpzs;
	}
	/**
	 * @return the zdzmc
	 */
	public String getZdzmc() {
		return zdzmc;
	}
	/**
	 * @return the zws
	 */
	public String getZws() {
		return zws;
	}
	/**
	 * @param bch the bch to set
	 */
	public void setBch(String bch) {
		this.bch = bch;
	}
	/**
	 * @param cx the cx to set
	 */
	public void setCx(String cx) {
		this.cx = cx;
	}
	/**
	 * @param ddzdm the ddzdm to set
	 */
	public void setDdzdm(String ddzdm) {
		this.ddzdm = ddzdm;
	}
	/**
	 * @param ddzmc the ddzmc to set
	 */
	public void setDdzmc(String ddzmc) {
		this.ddzmc = ddzmc;
	}
	/**
	 * @param fcrq the fcrq to set
	 */
	public void setFcrq(String fcrq) {
		this.fcrq = fcrq;
	}
	/**
	 * @param fcsj the fcsj to set
	 */
	public void setFcsj(String fcsj) {
		this.fcsj = fcsj;
	}
	/**
	 * @param qpj the qpj to set
	 */
	public void setQpj(String qpj) {
		this.qpj = qpj;
	}
	/**
	 * @param sczdm the sczdm to set
	 */
	public void setSczdm(String sczdm) {
		this.sczdm = sczdm;
	}
	/**
	 * @param sczmc the sczmc to set
	 */
	public void setSczmc(String sczmc) {
		this.sczmc = sczmc;
	}
	/**
	 * @param sfzdm the sfzdm to set
	 */
	public void setSfzdm(String sfzdm) {
		this.sfzdm = sfzdm;
	}
	/**
	 * @param sfzmc the sfzmc to set
	 */
	public void setSfzmc(String sfzmc) {
		this.sfzmc = sfzmc;
	}
	/**
	 * @param sxf the sxf to set
	 */
	public void setSxf(String sxf) {
		this.sxf = sxf;
	}
	/**
	 * @param tpj the tpj to set
	 */
	public void setTpj(String tpj) {
		this.tpj = tpj;
	}
	/**
	 * @param tzsj the tzsj to set
	 */
	public void setTzsj(String tzsj) {
		this.tzsj = tzsj;
	}
	/**
	 * @param yps the yps to set
	 */
	public void setYps(String yps) {
		this.yps = yps;
	}
	/**
	 * @param zdgpzs the zdgpzs to set
	 */
	public void setZdgpzs(String zdgpzs) {
		this.zdgpzs = zdgpzs;
	}
	/**
	 * @param zdtpzs the zdtpzs to set
	 */
	public void setZdtpzs(String zdtpzs) {
		this.zdtpzs = zdtpzs;
	}
	/**
	 * @param zdzmc the zdzmc to set
	 */
	public void setZdzmc(String zdzmc) {
		this.zdzmc = zdzmc;
	}
	/**
	 * @param zws the zws to set
	 */
	public void setZws(String zws) {
		this.zws = zws;
	}
	/**
	 * flags is ignored. All 19 fields are written, including the four that TicketQueryTask leaves
	 * null, and those come back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		 dest.writeString(this.fcrq);
		 dest.writeString(this.bch);
		 dest.writeString(this.fcsj);
		 dest.writeString(this.sfzmc);
		 dest.writeString(this.sczmc);
		 dest.writeString(this.ddzmc);
		 dest.writeString(this.zdzmc);
		 dest.writeString(this.tzsj);
		 dest.writeString(this.zws);
		 dest.writeString(this.cx);
		 dest.writeString(this.yps);
		 dest.writeString(this.qpj);
		 dest.writeString(this.tpj);
		 dest.writeString(this.sfzdm);
		 dest.writeString(this.sczdm);
		 dest.writeString(this.ddzdm);
		 dest.writeString(this.zdgpzs);
		 dest.writeString(this.zdtpzs);
		 dest.writeString(this.sxf);
	}
}
