/*
 * Stand-in for fr.ganfra's MaterialSpinner (a UI library, not served here): an android Spinner
 * with a hint row, as the app's wishlist screens use it. Once a hint is set (setHint, or
 * android:hint in a layout) the hint is row 0 and the adapter's items follow, so:
 * - setSelection(0) selects the hint, setSelection(i + 1) the adapter's item i; a position out
 *   of range is ignored, and so is the row already selected (a device reports a selection only
 *   when the row changes, while the test host's Spinner reports every setSelection at once);
 * - getSelectedItem() returns the hint text while the hint is selected;
 * - the OnItemSelectedListener gets the adapter's index, -1 for the hint;
 * - setAdapter and setHint start at the hint.
 * Without a hint it is a plain Spinner. No floating label is drawn.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class MaterialSpinner extends Spinner {

    private static final Object HINT_VIEW = new Object();

    private CharSequence hint;
    private SpinnerAdapter items;

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        readHint(attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readHint(attrs);
    }

    private void readHint(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        CharSequence fromLayout = a.getText(0);
        a.recycle();
        if (fromLayout != null) {
            setHint(fromLayout);
        }
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (items != null) {
            setAdapter(items);
        }
    }

    /** Draws nothing here. */
    public void setFloatingLabelText(CharSequence text) {
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        items = adapter;
        super.setAdapter(adapter == null || hint == null ? adapter : new HintAdapter(adapter));
    }

    @Override
    public void setSelection(int position) {
        SpinnerAdapter adapter = getAdapter();
        if (adapter != null && (position < 0 || position >= adapter.getCount() || position == getSelectedItemPosition())) {
            return;
        }
        super.setSelection(position);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view,
                        getAdapter() instanceof HintAdapter ? position - 1 : position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /** The app's adapter behind a hint row. */
    private final class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter inner;

        HintAdapter(SpinnerAdapter inner) {
            this.inner = inner;
        }

        @Override
        public int getCount() {
            return inner.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? hint : inner.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position == 0 ? -1 : inner.getItemId(position - 1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(android.R.layout.simple_spinner_item, parent);
            }
            return inner.getView(position - 1, reusable(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(android.R.layout.simple_spinner_dropdown_item, parent);
            }
            return inner.getDropDownView(position - 1, reusable(convertView), parent);
        }

        // The app's adapter tells its own changes; the count here follows them.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        private View reusable(View convertView) {
            return convertView != null && convertView.getTag() == HINT_VIEW ? null : convertView;
        }

        private View hintView(int layout, ViewGroup parent) {
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(layout, parent, false);
            view.setText(hint);
            view.setTextColor(Color.GRAY);
            view.setTag(HINT_VIEW);
            return view;
        }
    }
}
