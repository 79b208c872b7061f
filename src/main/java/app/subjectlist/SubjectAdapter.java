/*
 * RecyclerView list adapter that shows Subject rows, each with a cover image and a title. The
 * DiffUtil callback treats rows as the same item when their rawFileId matches, and redraws a row
 * when its Subject is no longer equal. onCreateViewHolder inflates the item layout and builds a
 * holder that finds its views and installs one click listener. onBindViewHolder stores the current
 * Subject on the holder before filling the views. A click reads that stored Subject and passes it
 * to the OnSubjectClickListener given to the adapter. The click path depends on bind having run
 * first.
 */
package app.subjectlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.layout.ItemSubjectBinding;
import app.model.Subject;

import com.telnonix.myanmartextbook.R;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SubjectAdapter extends ListAdapter {

    /**
     * One holder is reused for many positions. Its subject field is replaced on every bind and is
     * never cleared.
     */
    public static final class SubjectViewHolder extends RecyclerView.ViewHolder {

        public final ItemSubjectBinding binding;
        public Subject subject;

        /**
         * Checks ivCover first, then tvTitle. The first view that is missing produces a
         * NullPointerException such as "Missing required view with ID: tvTitle".
         */
        public SubjectViewHolder(View itemView, final OnSubjectClickListener listener) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(listener, "listener");
            String missingId;
            ImageView ivCover = itemView.findViewById(R.id.ivCover);
            if (ivCover != null) {
                TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    // The root view is cast to ConstraintLayout, so the inflated layout's root
                    // must be one, or a ClassCastException is thrown.
                    ItemSubjectBinding binding = new ItemSubjectBinding((ConstraintLayout) itemView, ivCover, tvTitle);
                    Intrinsics.checkNotNullExpressionValue(binding, "ItemSubjectBinding.bind(itemView)");
                    this.binding = binding;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override // android.view.View.OnClickListener
                        public final void onClick(View view) {
                            // The subject is read when the click happens, so a recycled holder
                            // reports the row it shows now, not the one it was created for.
                            Subject subject = SubjectViewHolder.this.subject;
                            if (subject != null) {
                                listener.onSubjectClick(subject);
                            } else {
                                // A click before the first bind finds no subject and throws here.
                                Intrinsics.throwUninitializedPropertyAccessException("subject");
                                throw null;
                            }
                        }
                    });
                    return;
                }
                missingId = "tvTitle";
            } else {
                missingId = "ivCover";
            }
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }

    /**
     * One listener is shared by every holder this adapter creates.
     */
    public final OnSubjectClickListener listener;

    public SubjectAdapter(OnSubjectClickListener listener) {
        super(new DiffUtil.ItemCallback() {
            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean areItemsTheSame(Object oldObject, Object newObject) {
                Subject oldItem = (Subject) oldObject;
                Subject newItem = (Subject) newObject;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Rows match by rawFileId alone, so a Subject whose title or cover changes is
                // updated in place rather than removed and inserted.
                return oldItem.rawFileId == newItem.rawFileId;
            }

            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean areContentsTheSame(Object oldObject, Object newObject) {
                Subject oldItem = (Subject) oldObject;
                Subject newItem = (Subject) newObject;
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Uses Subject's own equals, after null checks, to decide whether a matched row
                // needs rebinding.
                return Intrinsics.areEqual(oldItem, newItem);
            }
        });
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public interface OnSubjectClickListener {
        void onSubjectClick(Subject subject);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the root's layout params are used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SubjectViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SubjectViewHolder holder = (SubjectViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        Subject subject = (Subject) item;
        Intrinsics.checkNotNullParameter(subject, "subject");
        // Stored before the views are filled, so any later click on this holder sees the newly
        // bound subject.
        holder.subject = subject;
        holder.binding.ivCover.setImageResource(subject.coverResId);
        TextView textView = holder.binding.tvTitle;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.tvTitle");
        textView.setText(subject.title);
    }
}
