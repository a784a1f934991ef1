package nj.road.entity;

/**
 * Today's weather as shown on the main screen.
 */
public class WeatherInfo {

	private String icon;//天气图标代码
	private String temp;//温度
	private String weather;//天气

	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getTemp() { return temp; }
	public void setTemp(String temp) { this.temp = temp; }
	public String getWeather() { return weather; }
	public void setWeather(String weather) { this.weather = weather; }

}
