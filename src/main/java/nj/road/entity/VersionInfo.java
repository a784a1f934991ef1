package nj.road.entity;

/**
 * Version Information
 */

public class VersionInfo {

	/**
	 * Versions are kept as the strings received. Nothing in this class parses or compares them.
	 */
	private String cfcs_ver;//出发城市版本号
	private String ddcs_ver;//到达城市版本号
	private String jcsj_ver;//基础数据版本号
	private String zjlx_ver;//证件类型版本号
	private String czqp_ver;//车站起拼数版本号
	private String ysq_ver;//预售期版本号
	private String hot_ver;//热门路线版本号

	/**
	 * All seven fields stay null until set.
	 */
	public VersionInfo() {
	}
	/**
	 * @param cfcs_ver
	 * @param ddcs_ver
	 * @param jcsj_ver
	 * @param zjlx_ver
	 * @param czqp_ver
	 * @param ysq_ver
	 * @param hot_ver
	 */
	public VersionInfo(String cfcs_ver, String ddcs_ver, String jcsj_ver,
			String zjlx_ver, String czqp_ver, String ysq_ver, String hot_ver) {
		// Seven positional strings in field declaration order. Swapping two arguments compiles and
		// mixes up which data set a version belongs to.
		this.cfcs_ver = cfcs_ver;
		this.ddcs_ver = ddcs_ver;
		this.jcsj_ver = jcsj_ver;
		this.zjlx_ver = zjlx_ver;
		this.czqp_ver = czqp_ver;
		this.ysq_ver = ysq_ver;
		this.hot_ver = hot_ver;
	}
	/**
	 * @return the cfcs_ver
	 */
	public String getCfcs_ver() {
		return cfcs_ver;
	}
	/**
	 * @return the czqp_ver
	 */
	public String getCzqp_ver() {
		return czqp_ver;
	}
	/**
	 * @return the ddcs_ver
	 */
	public String getDdcs_ver() {
		return ddcs_ver;
	}
	/**
	 * @return the hot_ver
	 */
	public String getHot_ver() {
		return hot_ver;
	}
	/**
	 * @return the jcsj_ver
	 */
	public String getJcsj_ver() {
		return jcsj_ver;
	}
	/**
	 * @return the ysq_ver
	 */
	public String getYsq_ver() {
		return ysq_ver;
	}
	/**
	 * @return the zjlx_ver
	 */
	public String getZjlx_ver() {
		return zjlx_ver;
	}
	/**
	 * @param cfcs_ver the cfcs_ver to set
	 */
	public void setCfcs_ver(String cfcs_ver) {
		this.cfcs_ver = cfcs_ver;
	}
	/**
	 * @param czqp_ver the czqp_ver to set
	 */
	public void setCzqp_ver(String czqp_ver) {
		this.czqp_ver = czqp_ver;
	}
	/**
	 * @param ddcs_ver the ddcs_ver to set
	 */
	public void setDdcs_ver(String ddcs_ver) {
		this.ddcs_ver = ddcs_ver;
	}
	/**
	 * @param hot_ver the hot_ver to set
	 */
	public void setHot_ver(String hot_ver) {
		this.hot_ver = hot_ver;
	}
	/**
	 * @param jcsj_ver the jcsj_ver to set
	 */
	public void setJcsj_ver(String jcsj_ver) {
		this.jcsj_ver = jcsj_ver;
	}
	/**
	 * @param ysq_ver the ysq_ver to set
	 */
	public void setYsq_ver(String ysq_ver) {
		this.ysq_ver = ysq_ver;
	}
	/**
	 * @param zjlx_ver the zjlx_ver to set
	 */
	public void setZjlx_ver(String zjlx_ver) {
		this.zjlx_ver = zjlx_ver;
	}

	
	
	
}
