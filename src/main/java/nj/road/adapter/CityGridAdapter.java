/*
 * Shows a grid of city names, with the one equal to the selected city in blue and the rest in
 * black; the setters swap the selection and the list, and the change appears only after the owner
 * refreshes the grid.
 */
package nj.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nj.road.ticket.R;

public class CityGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Raw list whose entries getView casts to String, so any other element type throws.
     */
    private ArrayList cities;

    //当前选中城市
    private String selectedCity;

    public CityGridAdapter(Context _context, ArrayList _cities, String _selectedCity){

        this.context = _context;
        this.cities = _cities;
        this.selectedCity = _selectedCity;

    }

    public void setSelectedCity(String selectedCity){
        this.selectedCity = selectedCity;
    }

    public void setCities(ArrayList cities){
        this.cities = cities;
    }

    @Override
    public int getCount() {

        return cities.size();

    }

    @Override
    public Object getItem(int position){

        return cities.get(position);

    }

    @Override
    public long getItemId(int position){

        return 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        // Reused cells keep their inflated layout; text and color are set again below, so no old
        // value remains.
        if(convertView == null){

            convertView = LayoutInflater.from(this.context).inflate(R.layout.citygrid_item, null);


        }

        TextView textView = (TextView)convertView.findViewById(R.id.cityitemtv);

        textView.setText((CharSequence)cities.get(position));

        // A null selectedCity matches no city, so every cell is black.
        if(( (String) cities.get(position)).equals(selectedCity)){

            textView.setTextColor(this.context.getResources().getColor(R.color.blue));

        }else{

            textView.setTextColor(this.context.getResources().getColor(R.color.black));

        }

        return convertView;

    }

}
