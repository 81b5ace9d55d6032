package com.ts.owrenmeli.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ts.owrenmeli.R;
import com.ts.owrenmeli.model.Comment;
import com.ts.owrenmeli.utils.FullScreenHelper;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private final Context context;
    private final List<Comment> comments;

    public CommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.name.setText(comment.name);
        holder.date.setText(FullScreenHelper.getFormattedDate(comment.date));
        holder.content.setText(Html.fromHtml(comment.content));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView content;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.comment_name);
            date = view.findViewById(R.id.comment_date);
            content = view.findViewById(R.id.comment_content);
        }
    }

}
