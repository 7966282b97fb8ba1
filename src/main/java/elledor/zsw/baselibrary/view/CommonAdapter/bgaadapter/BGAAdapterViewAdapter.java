package elledor.zsw.baselibrary.view.CommonAdapter.bgaadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A ListView adapter over a list of M, each row inflated from one layout and filled by
 * fillData().
 */
public abstract class BGAAdapterViewAdapter<M> extends BaseAdapter {
    private final Context mContext;
    private final int mItemLayoutId;
    private List<M> mDatas = new ArrayList<>();

    public BGAAdapterViewAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper helper, int position, M model);

    /**
     * Replaces the items; null leaves the list empty.
     */
    public void setDatas(List<M> datas) {
        mDatas = new ArrayList<>();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<M> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public M getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BGAViewHolderHelper helper;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            helper = new BGAViewHolderHelper(convertView);
            convertView.setTag(helper);
        } else {
            helper = (BGAViewHolderHelper) convertView.getTag();
        }
        fillData(helper, position, getItem(position));
        return convertView;
    }
}
