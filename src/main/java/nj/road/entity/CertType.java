package nj.road.entity;

/**
 * Certificate type
 */

public class CertType {

	/**
	 * There is no constructor taking these fields, so both stay null until their setters run.
	 */
	private String zjdm;//证件代码
	private String	zjmc;//证件名称
	/**
	 * @return the zjdm
	 */
	public String getZjdm() {
		return zjdm;
	}
	/**
	 * @return the zjmc
	 */
	public String getZjmc() {
		return zjmc;
	}
	/**
	 * @param zjdm the zjdm to set
	 */
	public void setZjdm(String zjdm) {
		this.zjdm = zjdm;
	}
	/**
	 * @param zjmc the zjmc to set
	 */
	public void setZjmc(String zjmc) {
		this.zjmc = zjmc;
	}

	
	
}
