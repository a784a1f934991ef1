/*
 * Lists objects as text rows and lets a ListFilter narrow them by substring match on their text or
 * on their pinyin forms. The constructor builds one pinyin key entry per object, in array order.
 * ListFilter then snapshots the shown list into originalValues on its first run and replaces items
 * with each result. getView inflates or reuses a row and writes the item's toString into it.
 */
package nj.road.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import nj.road.util.PinyinHelper;

public class FilterableArrayAdapter extends BaseAdapter implements Filterable {


    private Context context;

    //data which displayed on listview
    List items;

    //all the data of origin
    ArrayList originalValues;

    //all the segment words
    List searchKeys;

    /**
     * Held while ListFilter copies into or out of originalValues.
     */
    final Object lock = new Object();

    private ListFilter filter;

    private LayoutInflater inflater;

    private int resourceId;

    /**
     * The constructor always passes 0, so every row layout is used as the TextView itself.
     */
    private int fieldId = 0;

    /**
     * Cap on filter matches, where 0 or less means no cap; with 10, filtering stops once 10
     * distinct values match.
     */
    int maxResults = 10;

    public FilterableArrayAdapter(Context _context, int _textViewResourceId, Object[] _objects, int _maxResults) {

        // Arrays.asList gives a fixed-size list backed by the caller's array, which stays as items
        // until the first filter result replaces it.
        this.initAdapter(_context, _textViewResourceId, 0, Arrays.asList(_objects));

        searchKeys = this.toSearchKeys(_objects);
        this.maxResults = _maxResults;

    }


    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView text;

        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            if (fieldId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
            } else {
                //  Otherwise, find the TextView field within the layout
                text = (TextView) view.findViewById(fieldId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

        text.setText(getItem(position).toString());

        return view;
    }

    /**
     * Entry i holds toPinyin of object i; ListFilter reads it as a Set and pairs it with
     * originalValues by index.
     */
    private List toSearchKeys(Object[] _objects) {
        List searchKeys = new ArrayList();

        PinyinHelper pinyinHelper = new PinyinHelper();

        for (int i = 0; i < _objects.length; i++) {

            searchKeys.add(pinyinHelper.toPinyin(_objects[i].toString()));

        }

        return searchKeys;
    }

    private void initAdapter(Context _context, int _textViewResourceId, int _textViewFieldId, List _objects) {

        Log.e("init", "adapter");

        context = _context;

        inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        resourceId = _textViewResourceId;

        items = _objects;

        fieldId = _textViewFieldId;

    }

    public List toList(Set _set) {

        return new ArrayList(_set);

    }

    @Override
    public int getCount() {

        return items.size();

    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused for every later query.
        if (filter == null) {
            filter = new ListFilter(FilterableArrayAdapter.this);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);

    }

    @Override
    public long getItemId(int position) {

        // The position serves as the ID, so an item's ID changes when a filter result reorders the
        // rows.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        return createViewFromResource(position, convertView, parent, resourceId);

    }

}
