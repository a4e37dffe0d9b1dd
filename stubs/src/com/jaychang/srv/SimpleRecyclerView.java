// Stand-in for com.jaychang:simplerecyclerview (SimpleRecyclerView), which no registry serves:
// a RecyclerView over a list of cells, with load-more, an empty-state view and section headers.
package com.jaychang.srv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaychang.srv.decoration.SimpleSectionHeaderProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleRecyclerView extends RecyclerView {
    private static final int TYPE_LOAD_MORE = -1;
    private static final int TYPE_EMPTY = -2;

    private final List<SimpleCell> cells = new ArrayList<>();
    private final Map<Integer, SimpleCell> prototypes = new HashMap<>();
    private final Map<String, Integer> types = new HashMap<>();
    private final CellAdapter adapter = new CellAdapter();

    private OnLoadMoreListener onLoadMoreListener;
    private int autoLoadMoreThreshold;
    private boolean loadMoreToTop;
    private int loadMoreViewRes;
    private View loadMoreView;
    private boolean loadMoreShown;
    // A load-more is in flight: set when onLoadMore fires or the app shows the load-more view,
    // cleared when the app hides it, adds cells or clears the list.
    private boolean loadingMore;
    private int emptyStateViewRes;
    private View emptyStateView;
    private boolean emptyStateShown;
    private SectionHeaderDecoration sectionHeader;

    public SimpleRecyclerView(Context context) {
        this(context, null);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The library reads its own XML attributes for layout mode, dividers, empty-state and
        // load-more views. This stub ignores those attributes and always uses a vertical
        // LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A layout pass reports (0, 0); only a real scroll can bring the user to the end.
                if (dx != 0 || dy != 0) {
                    LinearLayoutManager linear = (LinearLayoutManager) getLayoutManager();
                    checkLoadMore(linear.findFirstVisibleItemPosition(), linear.findLastVisibleItemPosition());
                }
            }
        });
    }

    // ----- cells

    public void addCell(SimpleCell cell) {
        addCell(cells.size(), cell);
    }

    public void addCell(int atPosition, SimpleCell cell) {
        hideEmptyStateView();
        loadingMore = false;
        cells.add(atPosition, cell);
        adapter.notifyItemInserted(adapterPosition(atPosition));
    }

    public void addCells(List<? extends SimpleCell> newCells) {
        for (SimpleCell cell : newCells) {
            addCell(cell);
        }
    }

    public void addCells(SimpleCell... newCells) {
        addCells(Arrays.asList(newCells));
    }

    /** Gives the cell at the position a new item; an Updatable cell decides the change payload. */
    @SuppressWarnings("unchecked")
    public void updateCell(int atPosition, Object newItem) {
        SimpleCell cell = cells.get(atPosition);
        Object payload = null;
        if (cell instanceof Updatable) {
            Updatable updatable = (Updatable) cell;
            if (updatable.areContentsTheSame(newItem)) {
                return;
            }
            payload = updatable.getChangePayload(newItem);
        }
        cell.setItem(newItem);
        adapter.notifyItemChanged(adapterPosition(atPosition), payload);
    }

    public SimpleCell getCell(int atPosition) {
        return cells.get(atPosition);
    }

    public List<SimpleCell> getAllCells() {
        return new ArrayList<>(cells);
    }

    public void removeCell(int atPosition) {
        cells.remove(atPosition);
        adapter.notifyItemRemoved(adapterPosition(atPosition));
    }

    public void removeCell(SimpleCell cell) {
        int index = cells.indexOf(cell);
        if (index >= 0) {
            removeCell(index);
        }
    }

    /** Removes the cells from fromPosition through toPosition, both included. */
    public void removeCells(int fromPosition, int toPosition) {
        if (fromPosition > toPosition || fromPosition >= cells.size()) {
            return;
        }
        int to = Math.min(toPosition, cells.size() - 1);
        cells.subList(fromPosition, to + 1).clear();
        adapter.notifyItemRangeRemoved(adapterPosition(fromPosition), to - fromPosition + 1);
    }

    /** Removes every cell from fromPosition to the end. */
    public void removeCells(int fromPosition) {
        removeCells(fromPosition, cells.size() - 1);
    }

    public void removeAllCells() {
        removeAllCells(false);
    }

    public void removeAllCells(boolean showEmptyStateView) {
        cells.clear();
        loadMoreShown = false;
        loadingMore = false;
        emptyStateShown = showEmptyStateView;
        adapter.notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return cells.isEmpty();
    }

    public int getItemCount() {
        return cells.size();
    }

    // ----- load more

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setAutoLoadMoreThreshold(int threshold) {
        this.autoLoadMoreThreshold = threshold;
    }

    public void setLoadMoreToTop(boolean loadMoreToTop) {
        this.loadMoreToTop = loadMoreToTop;
    }

    public void setLoadMoreView(int layoutRes) {
        this.loadMoreViewRes = layoutRes;
        this.loadMoreView = null;
    }

    public void setLoadMoreView(View view) {
        this.loadMoreView = view;
    }

    public void showLoadMoreView() {
        loadingMore = true;
        if (!loadMoreShown && (loadMoreView != null || loadMoreViewRes != 0)) {
            loadMoreShown = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void hideLoadMoreView() {
        loadingMore = false;
        if (loadMoreShown) {
            loadMoreShown = false;
            adapter.notifyDataSetChanged();
        }
    }

    /** A jump to a position is the user reaching it at once: the end when it lies within the threshold. */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        checkLoadMore(position, position);
    }

    private void checkLoadMore(int first, int last) {
        if (onLoadMoreListener == null || cells.isEmpty() || loadingMore) {
            return;
        }
        boolean reached;
        if (loadMoreToTop) {
            reached = first != NO_POSITION && first <= autoLoadMoreThreshold;
        } else {
            reached = last != NO_POSITION && last >= adapter.getItemCount() - 1 - autoLoadMoreThreshold;
        }
        if (reached && onLoadMoreListener.shouldLoadMore()) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    // ----- empty state

    public void setEmptyStateView(int layoutRes) {
        this.emptyStateViewRes = layoutRes;
        this.emptyStateView = null;
    }

    public void setEmptyStateView(View view) {
        this.emptyStateView = view;
    }

    public void showEmptyStateView() {
        if (!emptyStateShown) {
            emptyStateShown = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void hideEmptyStateView() {
        if (emptyStateShown) {
            emptyStateShown = false;
            adapter.notifyDataSetChanged();
        }
    }

    // ----- section headers

    public <T> void setSectionHeader(SimpleSectionHeaderProvider<T> provider) {
        if (sectionHeader != null) {
            removeItemDecoration(sectionHeader);
        }
        sectionHeader = provider == null ? null : new SectionHeaderDecoration(provider);
        if (sectionHeader != null) {
            addItemDecoration(sectionHeader);
        }
    }

    // ----- adapter

    private boolean hasLoadMoreRow() {
        return loadMoreShown && (loadMoreView != null || loadMoreViewRes != 0);
    }

    private boolean hasEmptyRow() {
        return emptyStateShown && cells.isEmpty() && (emptyStateView != null || emptyStateViewRes != 0);
    }

    private int adapterPosition(int cellPosition) {
        return cellPosition + (loadMoreToTop && hasLoadMoreRow() ? 1 : 0);
    }

    private int cellPosition(int adapterPosition) {
        return adapterPosition - (loadMoreToTop && hasLoadMoreRow() ? 1 : 0);
    }

    private View extraView(View view, int layoutRes, ViewGroup parent) {
        View result = view != null ? view : LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        if (result.getParent() instanceof ViewGroup) {
            ((ViewGroup) result.getParent()).removeView(result);
        }
        return result;
    }

    private final class CellAdapter extends Adapter<ViewHolder> {
        CellAdapter() {
            setHasStableIds(false);
        }

        @Override
        public int getItemCount() {
            return cells.size() + (hasLoadMoreRow() ? 1 : 0) + (hasEmptyRow() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (hasEmptyRow()) {
                return position == 0 && !(loadMoreToTop && hasLoadMoreRow()) ? TYPE_EMPTY : TYPE_LOAD_MORE;
            }
            int index = cellPosition(position);
            if (index < 0 || index >= cells.size()) {
                return TYPE_LOAD_MORE;
            }
            SimpleCell cell = cells.get(index);
            String key = cell.getClass().getName() + ":" + cell.getLayoutRes();
            Integer type = types.get(key);
            if (type == null) {
                type = types.size();
                types.put(key, type);
            }
            prototypes.put(type, cell);
            return type;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE) {
                return new SimpleViewHolder(extraView(loadMoreView, loadMoreViewRes, parent));
            }
            if (viewType == TYPE_EMPTY) {
                return new SimpleViewHolder(extraView(emptyStateView, emptyStateViewRes, parent));
            }
            SimpleCell cell = prototypes.get(viewType);
            View cellView = LayoutInflater.from(parent.getContext()).inflate(cell.getLayoutRes(), parent, false);
            return cell.onCreateViewHolder(parent, cellView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bind(holder, position, null);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            bind(holder, position, payloads.isEmpty() ? null : payloads.get(0));
        }

        @SuppressWarnings("unchecked")
        private void bind(ViewHolder holder, int position, Object payload) {
            int type = holder.getItemViewType();
            if (type == TYPE_LOAD_MORE || type == TYPE_EMPTY) {
                return;
            }
            int index = cellPosition(position);
            cells.get(index).onBindViewHolder((SimpleViewHolder) holder, index, holder.itemView.getContext(), payload);
        }
    }

    /** Draws the provider's header above the first item of each section. */
    private final class SectionHeaderDecoration extends ItemDecoration {
        private final SimpleSectionHeaderProvider provider;

        SectionHeaderDecoration(SimpleSectionHeaderProvider provider) {
            this.provider = provider;
        }

        @SuppressWarnings("unchecked")
        private View headerFor(int index) {
            if (index < 0 || index >= cells.size()) {
                return null;
            }
            try {
                Object item = cells.get(index).getItem();
                if (index > 0 && provider.isSameSection(cells.get(index - 1).getItem(), item)) {
                    return null;
                }
                View header = provider.getSectionHeaderView(item, index);
                int width = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
                int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                header.measure(width, height);
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
                return header;
            } catch (ClassCastException e) {
                // A cell whose item is not of the provider's type has no section.
                return null;
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int index = cellPosition(parent.getChildAdapterPosition(view));
            View header = headerFor(index);
            if (header != null) {
                outRect.top = header.getMeasuredHeight() + provider.getSectionHeaderMarginTop(cells.get(index).getItem(), index);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                View header = headerFor(cellPosition(parent.getChildAdapterPosition(child)));
                if (header != null) {
                    canvas.save();
                    canvas.translate(child.getLeft(), child.getTop() - header.getMeasuredHeight());
                    header.draw(canvas);
                    canvas.restore();
                }
            }
        }
    }
}
