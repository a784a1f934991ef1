package nj.road.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order Information
 */

public class OrderInfo implements Parcelable {

	/**
	 * All 26 fields are parcelled, unlike CityInfo, so nothing is lost in a round trip. Amounts,
	 * counts and times are kept as the text they were set with and are never parsed here.
	 */
	private String ddh;
	private String fcrq;
	private String bch;//班次号
	private String fcsj;
	private String sfzmc;
	private String sczmc;
	private String ddzmc;
	private String zdzmc;
	private String qps;
	private String tps;
	private String yxsj;
	private String zje;
	private String pzmc;
	private String mh;
	private String mts;
	private String sysj;
	private String sxf;
	private String zfsj;
	private String zwh;
	private String  qph;
	private String  qpmm;
	private String  zt;
	private String  zfzt;
	private String  tmbz;
	private String  qpsm;
	private String  pjzt;
	
	/**
	 * All 26 fields stay null until set.
	 */
	public OrderInfo() {
	}
	/**
	 * @param ddh
	 * @param fcrq
	 * @param bch
	 * @param fcsj
	 * @param sfzmc
	 * @param sczmc
	 * @param ddzmc
	 * @param zdzmc
	 * @param qps
	 * @param tps
	 * @param yxsj
	 * @param zje
	 * @param pzmc
	 * @param mh
	 * @param mts
	 * @param sysj
	 * @param sxf
	 * @param zfsj
	 * @param zwh
	 * @param qph
	 * @param qpmm
	 * @param zt
	 * @param zfzt
	 * @param tmbz
	 * @param qpsm
	 * @param pjzt
	 */
	public OrderInfo(String ddh, String fcrq, String bch, String fcsj,
			String sfzmc, String sczmc, String ddzmc, String zdzmc,
			String qps, String tps, String yxsj, String zje, String pzmc,
			String mh, String mts, String sysj, String sxf, String zfsj,
			String zwh, String qph, String qpmm, String zt, String zfzt,
			String tmbz, String qpsm, String pjzt) {
		// Twenty-six positional strings in the same order as the fields and the parcel layout.
		// Swapping two arguments still compiles and silently mixes up values, so callers must keep
		// this exact order.
		this.ddh = ddh;
		this.fcrq = fcrq;
		this.bch = bch;
		this.fcsj = fcsj;
		this.sfzmc = sfzmc;
		this.sczmc = sczmc;
		this.ddzmc = ddzmc;
		this.zdzmc = zdzmc;
		this.qps = qps;
		this.tps = tps;
		this.yxsj = yxsj;
		this.zje = zje;
		this.pzmc = pzmc;
		this.mh = mh;
		this.mts = mts;
		this.sysj = sysj;
		this.sxf = sxf;
		this.zfsj = zfsj;
		this.zwh = zwh;
		this.qph = qph;
		this.qpmm = qpmm;
		this.zt = zt;
		this.zfzt = zfzt;
		this.tmbz = tmbz;
		this.qpsm = qpsm;
		this.pjzt = pjzt;
	}

	/**
	 * Reads 26 strings in declaration order, from ddh to pjzt. This order must stay identical to
	 * writeToParcel, or every value after the first mismatch lands in the wrong field.
	 */
	public OrderInfo(Parcel source) {
		this.ddh = source.readString();
		this.fcrq = source.readString();
		this.bch = source.readString();
		this.fcsj = source.readString();
		this.sfzmc = source.readString();
		this.sczmc = source.readString();
		this.ddzmc = source.readString();
		this.zdzmc = source.readString();
		this.qps = source.readString();
		this.tps = source.readString();
		this.yxsj = source.readString();
		this.zje = source.readString();
		this.pzmc = source.readString();
		this.mh = source.readString();
		this.mts = source.readString();
		this.sysj = source.readString();
		this.sxf = source.readString();
		this.zfsj = source.readString();
		this.zwh = source.readString();
		this.qph = source.readString();
		this.qpmm = source.readString();
		this.zt = source.readString();
		this.zfzt = source.readString();
		this.tmbz = source.readString();
		this.qpsm = source.readString();
		this.pjzt = source.readString();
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
	 * This Creator is typed, so createFromParcel hands back OrderInfo without a cast, unlike the
	 * raw Creator in CityInfo and TicketInfo.
	 */
	public static final Parcelable.Creator<OrderInfo> CREATOR = new Creator<OrderInfo>()
	{
		@Override
		public OrderInfo createFromParcel(Parcel source)
		{
			return new OrderInfo(source);
		}

		@Override
		public OrderInfo[] newArray(int size)
		{
			return new OrderInfo[size];
		}
	};

	/**
	 * @return the bch
	 */
	public String getBch() {
		return bch;
	}
	/**
	 * @return the ddh
	 */
	public String getDdh() {
		return ddh;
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
	 * @return the mh
	 */
	public String getMh() {
		return mh;
	}
	/**
	 * @return the mts
	 */
	public String getMts() {
		return mts;
	}
	/**
	 * @return the pjzt
	 */
	public String getPjzt() {
		return pjzt;
	}
	/**
	 * @return the pzmc
	 */
	public String getPzmc() {
		return pzmc;
	}
	/**
	 * @return the qph
	 */
	public String getQph() {
		return qph;
	}
	/**
	 * @return the qpmm
	 */
	public String getQpmm() {
		return qpmm;
	}
	/**
	 * @return the qps
	 */
	public String getQps() {
		return qps;
	}
	/**
	 * @return the qpsm
	 */
	public String getQpsm() {
		return qpsm;
	}
	/**
	 * @return the sczmc
	 */
	public String getSczmc() {
		return sczmc;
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
	 * @return the sysj
	 */
	public String getSysj() {
		return sysj;
	}
	/**
	 * @return the tmbz
	 */
	public String getTmbz() {
		return tmbz;
	}
	/**
	 * @return the tps
	 */
	public String getTps() {
		return tps;
	}
	/**
	 * @return the yxsj
	 */
	public String getYxsj() {
		return yxsj;
	}
	/**
	 * @return the zdzmc
	 */
	public String getZdzmc() {
		return zdzmc;
	}
	/**
	 * @return the zfsj
	 */
	public String getZfsj() {
		return zfsj;
	}
	/**
	 * @return the zfzt
	 */
	public String getZfzt() {
		return zfzt;
	}
	/**
	 * @return the zje
	 */
	public String getZje() {
		return zje;
	}
	/**
	 * @return the zt
	 */
	public String getZt() {
		return zt;
	}
	/**
	 * @return the zwh
	 */
	public String getZwh() {
		return zwh;
	}
	/**
	 * @param bch the bch to set
	 */
	public void setBch(String bch) {
		this.bch = bch;
	}
	/**
	 * @param ddh the ddh to set
	 */
	public void setDdh(String ddh) {
		this.ddh = ddh;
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
	 * @param mh the mh to set
	 */
	public void setMh(String mh) {
		this.mh = mh;
	}
	/**
	 * @param mts the mts to set
	 */
	public void setMts(String mts) {
		this.mts = mts;
	}
	/**
	 * @param pjzt the pjzt to set
	 */
	public void setPjzt(String pjzt) {
		this.pjzt = pjzt;
	}
	/**
	 * @param pzmc the pzmc to set
	 */
	public void setPzmc(String pzmc) {
		this.pzmc = pzmc;
	}
	/**
	 * @param qph the qph to set
	 */
	public void setQph(String qph) {
		this.qph = qph;
	}
	/**
	 * @param qpmm the qpmm to set
	 */
	public void setQpmm(String qpmm) {
		this.qpmm = qpmm;
	}
	/**
	 * @param qps the qps to set
	 */
	public void setQps(String qps) {
		this.qps = qps;
	}
	/**
	 * @param qpsm the qpsm to set
	 */
	public void setQpsm(String qpsm) {
		this.qpsm = qpsm;
	}
	/**
	 * @param sczmc the sczmc to set
	 */
	public void setSczmc(String sczmc) {
		this.sczmc = sczmc;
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
	 * @param sysj the sysj to set
	 */
	public void setSysj(String sysj) {
		this.sysj = sysj;
	}
	/**
	 * @param tmbz the tmbz to set
	 */
	public void setTmbz(String tmbz) {
		this.tmbz = tmbz;
	}
	/**
	 * @param tps the tps to set
	 */
	public void setTps(String tps) {
		this.tps = tps;
	}
	/**
	 * @param yxsj the yxsj to set
	 */
	public void setYxsj(String yxsj) {
		this.yxsj = yxsj;
	}
	/**
	 * @param zdzmc the zdzmc to set
	 */
	public void setZdzmc(String zdzmc) {
		this.zdzmc = zdzmc;
	}
	/**
	 * @param zfsj the zfsj to set
	 */
	public void setZfsj(String zfsj) {
		this.zfsj = zfsj;
	}
	/**
	 * @param zfzt the zfzt to set
	 */
	public void setZfzt(String zfzt) {
		this.zfzt = zfzt;
	}
	/**
	 * @param zje the zje to set
	 */
	public void setZje(String zje) {
		this.zje = zje;
	}
	/**
	 * @param zt the zt to set
	 */
	public void setZt(String zt) {
		this.zt = zt;
	}
	/**
	 * @param zwh the zwh to set
	 */
	public void setZwh(String zwh) {
		this.zwh = zwh;
	}
	
	/**
	 * flags is ignored. The 26 strings are written in the order the Parcel constructor reads them.
	 * A field added to the class must be added to both methods at the same position, or older and
	 * newer layouts will not line up. Null fields are written and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		 dest.writeString(ddh);
		 dest.writeString(fcrq);
		 dest.writeString(bch);
		 dest.writeString(fcsj);
		 dest.writeString(sfzmc);
		 dest.writeString(sczmc);
		 dest.writeString(ddzmc);
		 dest.writeString(zdzmc);
		 dest.writeString(qps);
		 dest.writeString(tps);
		 dest.writeString(yxsj);
		 dest.writeString(zje);
		 dest.writeString(pzmc);
		 dest.writeString(mh);
		 dest.writeString(mts);
		 dest.writeString(sysj);
		 dest.writeString(sxf);
		 dest.writeString(zfsj);
		 dest.writeString(zwh);
		 dest.writeString(qph);
		 dest.writeString(qpmm);
		 dest.writeString(zt);
		 dest.writeString(zfzt);
		 dest.writeString(tmbz);
		 dest.writeString(qpsm);
		 dest.writeString(pjzt);
	}
}
