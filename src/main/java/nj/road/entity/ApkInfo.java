package nj.road.entity;

/**
 * APK Information
 */

public class ApkInfo {

	private String bbh;//版本号
	private String xzdz;//下载地址
	private String gxsm;//更新说明

	/**
	 * Plain holder with no checks. Every field stays null until set, and the update text is not
	 * parsed here.
	 */
	public ApkInfo() {
	}
	/**
	 * @param bbh
	 * @param xzdz
	 * @param gxsm
	 */
	public ApkInfo(String bbh, String xzdz, String gxsm) {
		this.bbh = bbh;
		this.xzdz = xzdz;
		this.gxsm = gxsm;
	}
	/**
	 * @return the bbh
	 */
	public String getBbh() {
		return bbh;
	}
	/**
	 * @return the gxsm
	 */
	public String getGxsm() {
		return gxsm;
	}
	/**
	 * @return the xzdz
	 */
	public String getXzdz() {
		return xzdz;
	}
	/**
	 * @param bbh the bbh to set
	 */
	public void setBbh(String bbh) {
		this.bbh = bbh;
	}
	/**
	 * @param gxsm the gxsm to set
	 */
	public void setGxsm(String gxsm) {
		this.gxsm = gxsm;
	}
	/**
	 * @param xzdz the xzdz to set
	 */
	public void setXzdz(String xzdz) {
		this.xzdz = xzdz;
	}

	
	
}
