package elledor.zsw.baselibrary.view.CommonAdapter.bgaadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the library module elledor.zsw.baselibrary, written from its callers in this app.
 * A RecyclerView adapter over a list of M, each row inflated from one layout and filled by
 * fillData().
 */
public abstract class BGARecyclerViewAdapter<M> extends RecyclerView.Adapter<BGARecyclerViewAdapter.ViewHolder> {
    private final Context mContext;
    private final int mItemLayoutId;
    private List<M> mDatas = new ArrayList<>();

    public BGARecyclerViewAdapter(Context context, int itemLayoutId) {
        this.mContext = context;
        this.mItemLayoutId = itemLayoutId;
    }

    protected abstract void fillData(BGAViewHolderHelper viewHolderHelper, int position, M model);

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

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        fillData(holder.helper, position, mDatas.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final BGAViewHolderHelper helper;

        ViewHolder(View itemView) {
            super(itemView);
            helper = new BGAViewHolderHelper(itemView);
        }
    }
}
