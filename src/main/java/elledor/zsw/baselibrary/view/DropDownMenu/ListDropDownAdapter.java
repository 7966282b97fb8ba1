package elledor.zsw.baselibrary.view.DropDownMenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * The rows of a DropDownMenu popup list: one text a row, the checked row (at first the first)
 * orange, the others dark.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private final Context mContext;
    private List<String> mList;
    private int mCheckItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<String> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setCheckItem(int position) {
        mCheckItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setBackgroundColor(0xFFFFFFFF);
        text.setText(mList.get(position));
        boolean checked = position == mCheckItemPosition;
        text.setTextColor(checked ? 0xFFFF8A00 : 0xFF333333);
        text.setSelected(checked);
        return text;
    }
}
