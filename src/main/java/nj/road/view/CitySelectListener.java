package nj.road.view;

/**
 * Receives the item picked in a CertTypeDialog.
 */
public interface CitySelectListener {

	void onSelect(String selected);

}
