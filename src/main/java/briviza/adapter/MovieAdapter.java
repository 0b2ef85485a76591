/*
 * Holds a single list reference that refreshData replaces and loadMoreData extends. Each of them
 * then calls notifyDataSetChanged, which rebinds every visible row instead of updating only the
 * changed range. A bind reads the entity at the row's position and puts its score into both the
 * rating bar and a text view. The row's click listener passes only the movie id on to the detail
 * screen.
 */
package briviza.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.gov.misaza.zhwh.R;

import com.bumptech.glide.Glide;

import briviza.activity.FilmDetailActivity;
import briviza.bean.MovieListEntity;
import briviza.utils.GlideUtils;

import java.util.List;

/**
 * Lists films with poster, name, score, types and release date. Tapping a row opens
 * FilmDetailActivity for that film.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {
    private Context context;
    private List<MovieListEntity.MoviesEntity> list;
    private LayoutInflater inflater;

    public MovieAdapter(Context context, List<MovieListEntity.MoviesEntity> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference rather than a copy, so later loadMoreData calls add to the very list
     * passed in here.
     */
    public void refreshData(List<MovieListEntity.MoviesEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Adds the items one by one to the held list, which is the same object the caller passed to
     * the constructor or to refreshData. Appending 10 entries to 20 gives 30 rows and a full
     * rebind.
     */
    public void loadMoreData(List<MovieListEntity.MoviesEntity> list) {
        for (MovieListEntity.MoviesEntity lists : list) {
            this.list.add(lists);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MovieListEntity.MoviesEntity entity = list.get(position);
        Glide.with(context).load(entity.getCover()).apply(GlideUtils.options).into(holder.itemMovieIv);
        holder.itemMovieTvName.setText(entity.getName());
        // The score is cast to float for the rating bar and turned into text with + "", so both
        // views show the same value.
        holder.itemMovieRb.setRating((float) entity.getScore());
        holder.itemMovieTvScore.setText(entity.getScore() + "");
        // The types and the premiere date are shown after fixed Chinese labels meaning type and
        // release.
        holder.itemMovieTvType.setText("类型：" + entity.getTypes());
        holder.itemMovieTvTime.setText("上映：" + entity.getPremiere());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets only the movie id, under the key "id", and that id is
                // read from the list when the row is tapped, not when it is bound.
                Intent intent = new Intent(context, FilmDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", list.get(position).getMovieid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemMovieIv;
        TextView itemMovieTvName;
        RatingBar itemMovieRb;
        TextView itemMovieTvScore;
        TextView itemMovieTvType;
        TextView itemMovieTvTime;

        ViewHolder(View itemView) {
            super(itemView);
            itemMovieIv = (ImageView) itemView.findViewById(R.id.item_movie_iv);
            itemMovieTvName = (TextView) itemView.findViewById(R.id.item_movie_tv_name);
            itemMovieRb = (RatingBar) itemView.findViewById(R.id.item_movie_rb);
            itemMovieTvScore = (TextView) itemView.findViewById(R.id.item_movie_tv_score);
            itemMovieTvType = (TextView) itemView.findViewById(R.id.item_movie_tv_type);
            itemMovieTvTime = (TextView) itemView.findViewById(R.id.item_movie_tv_time);
        }
    }
}
