package nj.road.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * City Information
 */

public class CityInfo implements Parcelable {

	/**
	 * address, bus_line, remark, qp_remark and telephone are never written to the Parcel, so they
	 * come back null after a round trip.
	 */
	private String address;//地址
	private String bus_line;//公交路线
	private String remark;//备注
	private String qp_remark;//备注
	private String telephone;//联系电话
	private String csdm;//城市代码
	private String csmc;
	private String czdm;
	private String czmc;//站的名称
	private String yxgp;
	private String bp;
	private String mt;
	private String cfcspy;
	private String cfzpy;
	private String tqdm;
	
	/**
	 * This is a raw Creator, so callers using it must cast. Each createFromParcel reads the fields
	 * back through the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
	{
		@Override
		public CityInfo createFromParcel(Parcel source)
		{
			return new CityInfo(source);
		}

		@Override
		public CityInfo[] newArray(int size)
		{
			return new CityInfo[size];
		}
	};

	/**
	 * The read order must match writeToParcel exactly, from csdm through tqdm. Moving or adding a
	 * field on one side only shifts every later value into the wrong field.
	 */
	public CityInfo(Parcel in)
	{
		this.csdm = in.readString();
		this.csmc = in.readString();
		this.czdm = in.readString();
		this.czmc = in.readString();
		this.yxgp = in.readString();
		this.bp = in.readString();
		this.mt = in.readString();
		this.cfcspy = in.readString();
		this.cfzpy = in.readString();
		this.tqdm = in.readString();
	}

	/**
	 * All fields stay null until set.
	 */
	public CityInfo() {
	}
	/**
	 * @param csdm
	 * @param csmc
	 * @param czdm
	 * @param czmc
	 * @param yxgp
	 * @param bp
	 * @param mt
	 * @param cfcspy
	 * @param cfzpy
	 * @param tqdm
	 */
	public CityInfo(String csdm,String csmc,String czdm,String czmc,String yxgp,String bp,String mt,String cfcspy,String cfzpy,String tqdm) {
		// Ten positional strings in the same order as the parcel layout. Swapping two arguments
		// still compiles.
		this.csdm = csdm;
		this.csmc = csmc;
		this.czdm = czdm;
		this.czmc = czmc;
		this.yxgp = yxgp;
		this.bp = bp;
		this.mt = mt;
		this.cfcspy = cfcspy;
		this.cfzpy = cfzpy;
		this.tqdm = tqdm;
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
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @return the bp
	 */
	public String getBp() {
		return bp;
	}
	/**
	 * @return the bus_line
	 */
	public String getBus_line() {
		return bus_line;
	}
	/**
	 * @return the cfcspy
	 */
	public String getCfcspy() {
		return cfcspy;
	}
	/**
	 * @return the cfzpy
	 */
	public String getCfzpy() {
		return cfzpy;
	}
	/**
	 * @return the csdm
	 */
	public String getCsdm() {
		return csdm;
	}
	/**
	 * @return the csmc
	 */
	public String getCsmc() {
		return csmc;
	}
	/**
	 * @return the czdm
	 */
	public String getCzdm() {
		return czdm;
	}
	/**
	 * @return the czmc
	 */
	public String getCzmc() {
		return czmc;
	}
	/**
	 * @return the mt
	 */
	public String getMt() {
		return mt;
	}
	/**
	 * @return the qp_remark
	 */
	public String getQp_remark() {
		return qp_remark;
	}
	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * @return the telephone
	 */
	public String getTelephone() {
		return telephone;
	}
	/**
	 * @return the tqdm
	 */
	public String getTqdm() {
		return tqdm;
	}
	/**
	 * @return the yxgp
	 */
	public String getYxgp() {
		return yxgp;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @param bp the bp to set
	 */
	public void setBp(String bp) {
		this.bp = bp;
	}
	/**
	 * @param bus_line the bus_line to set
	 */
	public void setBus_line(String bus_line) {
		this.bus_line = bus_line;
	}
	/**
	 * @param cfcspy the cfcspy to set
	 */
	public void setCfcspy(String cfcspy) {
		this.cfcspy = cfcspy;
	}
	/**
	 * @param cfzpy the cfzpy to set
	 */
	public void setCfzpy(String cfzpy) {
		this.cfzpy = cfzpy;
	}
	/**
	 * @param csdm the csdm to set
	 */
	public void setCsdm(String csdm) {
		this.csdm = csdm;
	}
	/**
	 * @param csmc the csmc to set
	 */
	public void setCsmc(String csmc) {
		this.csmc = csmc;
	}
	/**
	 * @param czdm the czdm to set
	 */
	public void setCzdm(String czdm) {
		this.czdm = czdm;
	}
	/**
	 * @param czmc the czmc to set
	 */
	public void setCzmc(String czmc) {
		this.czmc = czmc;
	}
	/**
	 * @param mt the mt to set
	 */
	public void setMt(String mt) {
		this.mt = mt;
	}
	/**
	 * @param qp_remark the qp_remark to set
	 */
	public void setQp_remark(String qp_remark) {
		this.qp_remark = qp_remark;
	}
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * @param telephone the telephone to set
	 */
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	/**
	 * @param tqdm the tqdm to set
	 */
	public void setTqdm(String tqdm) {
		this.tqdm = tqdm;
	}
	/**
	 * @param yxgp the yxgp to set
	 */
	public void setYxgp(String yxgp) {
		this.yxgp = yxgp;
	}
	
	/**
	 * flags is ignored. The ten strings are written in the order the Parcel constructor reads them,
	 * and null fields come back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		 dest.writeString(this.csdm);
		 dest.writeString(this.csmc);
		 dest.writeString(this.czdm);
		 dest.writeString(this.czmc);
		 dest.writeString(this.yxgp);
		 dest.writeString(this.bp);
		 dest.writeString(this.mt);
		 dest.writeString(this.cfcspy);
		 dest.writeString(this.cfzpy);
		 dest.writeString(this.tqdm);
	}
}
