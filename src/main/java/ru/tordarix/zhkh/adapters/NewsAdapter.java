/*
 * Shows news items in a RecyclerView, one view_news row each, with title, type label, formatted
 * date and an optional image loaded through Glide. Tapping a row opens NewsActivity with that
 * item, the row's ImageView and the NewsSettings given at construction. addNews appends more items
 * to the same list and redraws every row.
 */
package ru.tordarix.zhkh.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import ru.tordarix.zhkh.R;
import ru.tordarix.zhkh.activities.NewsActivity;
import ru.tordarix.zhkh.data.NewsData;
import ru.tordarix.zhkh.data.NewsSettings;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Type codes compared with NewsData.getType(); codes 0 and 1 map to the two fixed Russian
     * labels in onBindViewHolder.
     */
    private final int allNewsType = 0;
    private final int ukNewType = 1;

    private final NewsSettings mNewsSettings;
    private final List<NewsData> mNews;

    public NewsAdapter(List<NewsData> news, NewsSettings newsSettings) {
        mNews = news;
        mNewsSettings = newsSettings;
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_news, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final NewsAdapter.ViewHolder viewHolder, final int position) {
        NewsData news = mNews.get(position);
        viewHolder.mTitle.setText(news.getTitle());

        // Only codes 0 and 1 set the label text.
        if (news.getType() == allNewsType) {
            viewHolder.mType.setText("общие новости");
        } else if (news.getType() == ukNewType) {
            viewHolder.mType.setText("новости УК");
        }

        viewHolder.mDate.setText(news.getDate().getFullDate(true, ".", false));

        // The image is loaded only when isImage() is true. Otherwise the ImageView is cleared
        // here.
        if (news.isImage()) {
            Glide.with(viewHolder.mImage.getContext())
                    .load(news.getImageUrl())
                    .into(viewHolder.mImage);
        } else {
            // Clearing through Glide cancels any load still pending for the item this row showed
            // before, so that image cannot arrive on the new item.
            Glide.with(viewHolder.mImage.getContext()).clear(viewHolder.mImage);
            viewHolder.mImage.setImageDrawable(null);
        }

        viewHolder.mContainer.setOnClickListener(v -> NewsActivity.startActivity(viewHolder.itemView.getContext(), news,
                viewHolder.mImage, mNewsSettings));

        // Restores visibility on a reused row whose container is GONE.
        if (viewHolder.mContainer.getVisibility() == View.GONE) {
            viewHolder.mContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mNews.size();
    }

    /**
     * Appends in place to the list given to the constructor, so that list must be mutable; a
     * fixed-size or unmodifiable list throws on addAll.
     */
    public void addNews(List<NewsData> news) {
        mNews.addAll(news);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        ImageView mImage;
        TextView mTitle;
        TextView mType;
        TextView mDate;
        View mContainer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTitle = itemView.findViewById(R.id.title);
            mType = itemView.findViewById(R.id.type);
            mContainer = itemView.findViewById(R.id.container);
            mDate = itemView.findViewById(R.id.date);
        }
    }
}
