/*
 * Narrows a FilterableArrayAdapter's rows to the values whose text or pinyin keys contain the
 * typed query, ignoring case. performFiltering builds the result from the adapter's
 * originalValues, and publishResults swaps it into items and refreshes the list.
 */
package nj.road.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class ListFilter extends Filter {

    final FilterableArrayAdapter adapter;

    ListFilter(FilterableArrayAdapter _adapter) {

        this.adapter = _adapter;

    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // The first run copies the currently shown items as the full list, and later runs always
        // search that copy.
        if (adapter.originalValues == null) {
            synchronized (adapter.lock) {
                adapter.originalValues = new ArrayList(adapter.items);
            }
        }

        if (constraint == null || constraint.length() == 0) {
            synchronized (adapter.lock) {
                ArrayList list = new ArrayList(adapter.originalValues);
                results.values = list;
                results.count = list.size();
            }
        } else {

            // Lowercased once and matched as a substring, so the query "AB" matches a value whose
            // text or any pinyin key contains "ab".
            String query = constraint.toString().toLowerCase();

            ArrayList values = adapter.originalValues;
            int count = values.size();

            Set listNew = new HashSet(count);

            for (int i = 0; i < count; i++) {

                Object value = values.get(i);

                String valueText = value.toString().toLowerCase();

                // Index i lines up only because originalValues and searchKeys were built from the
                // same array in the same order.
                Set textPinyin = (Set) adapter.searchKeys.get(i);

                Iterator textPinyinIte = textPinyin.iterator();

                while (textPinyinIte.hasNext()) {

                    String textPinyinStr = textPinyinIte.next().toString().toLowerCase();

                    if (textPinyinStr.indexOf(query) != -1) {

                        listNew.add(value);

                    } else if (valueText.indexOf(query) != -1) {

                        listNew.add(value);

                    }

                }

                // Checked after all of a value's keys, so with maxResults 10 the loop ends right
                // after the tenth distinct match is added.
                if (adapter.maxResults > 0 && listNew.size() > (adapter.maxResults - 1)) {

                    break;

                }

            }

            // Built from a HashSet, so matches come back in set order rather than original order.
            List list = adapter.toList(listNew);

            results.values = list;
            results.count = list.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults results) {
        adapter.items = (List) results.values;
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

}
