/*
 * Lists ContentViewItem entries as single text rows and forwards taps to a ContentListener. Each
 * row's style comes from its item: entries of type "title" get larger text, and the colour shows
 * whether the entry is selected, downloaded or neither. Updates are diffed by id and by equals,
 * and each holder keeps its last bound item for the click handler.
 */
package app.reader.coroutine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.layout.ItemContentBinding;
import app.content.item.ContentViewItem;

import com.telnonix.myanmartextbook.R;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import java.util.Objects;

/**
 * Raw generic types mean every list item is cast to ContentViewItem, so lists must hold only that
 * type.
 */
@SuppressWarnings("unchecked")
public final class ContentAdapter extends ListAdapter {

    public final ContentListener listener;

    public ContentAdapter(@NonNull ContentListener listener) {
        super(new Diff());
        this.listener = listener;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_content, parent, false);
        return new ContentViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).bind((ContentViewItem) getItem(position));
    }

    public static final class ContentViewHolder extends RecyclerView.ViewHolder {

        public final ItemContentBinding binding;

        public ContentViewItem content;

        public ContentViewHolder(@NonNull View itemView, @NonNull ContentListener listener) {
            super(itemView);

            final TextView tvTitle = itemView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("tvTitle"));
            }
            // The item layout's root must be a ConstraintLayout, because it is cast to one here.
            binding = new ItemContentBinding((ConstraintLayout) itemView, tvTitle);
            // The content field is read when the tap happens, so the item reported is the one
            // bound most recently.
            itemView.setOnClickListener(view -> listener.onContentClick(content));
        }

        public void bind(@NonNull ContentViewItem content) {
            this.content = content;

            binding.tvTitle.setText(content.name);
            // Objects.equals accepts a null type, which gets 14sp like any other type; only a type
            // equal to "title" gets 16sp.
            binding.tvTitle.setTextSize((Objects.equals(content.type, "title") ? 16f : 14f));
            // Selection wins: a selected item is colorPrimaryDark even if it is downloaded.
            // Otherwise downloaded items are black and the rest are grey.
            binding.tvTitle.setTextColor(content.isSelected ? ContextCompat.getColor(itemView.getContext(), R.color.colorPrimaryDark) : (content.isDownloaded ? ContextCompat.getColor(itemView.getContext(), R.color.colorBlack) : ContextCompat.getColor(itemView.getContext(), R.color.colorGrey)));
        }
    }

    public interface ContentListener {

        void onContentClick(@NonNull ContentViewItem content);
    }

    static final class Diff extends DiffUtil.ItemCallback {

        @Override
        public boolean areItemsTheSame(@NonNull Object oldObject, @NonNull Object newObject) {
            final ContentViewItem oldItem = (ContentViewItem) oldObject;
            final ContentViewItem newItem = (ContentViewItem) newObject;
            // Objects.equals lets ids be null, and two items that both have null ids count as the
            // same item.
            return Objects.equals(oldItem.id, newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldObject, @NonNull Object newObject) {
            final ContentViewItem oldItem = (ContentViewItem) oldObject;
            final ContentViewItem newItem = (ContentViewItem) newObject;
            return oldItem.equals(newItem);
        }
    }
}
