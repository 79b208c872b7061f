/*
 * Shows Grade items in a RecyclerView, one card per grade, and reports taps to a GradeListener.
 * Lists given to the adapter are compared through Diff, so only rows that changed are rebound.
 * Each holder looks up its views once, keeps them in an ItemGradeBinding, and stores the last
 * bound Grade so its click handler can pass that item on.
 */
package app.grade.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.layout.ItemGradeBinding;
import app.model.Grade;

import com.telnonix.myanmartextbook.R;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

/**
 * The adapter and Diff use raw generic types, so each item is cast to Grade where it is used; a
 * list holding anything else throws ClassCastException.
 */
@SuppressWarnings("unchecked")
public final class GradeAdapter extends ListAdapter {

    /**
     * One listener is shared by every holder this adapter creates and receives all row taps.
     */
    public final GradeListener listener;

    public GradeAdapter(@NonNull GradeListener listener) {
        super(new Diff());
        this.listener = listener;
    }

    @NonNull
    @Override
    public GradeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        final View view = inflater.inflate(R.layout.item_grade, parent, false);
        return new GradeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GradeViewHolder) holder).bind((Grade) getItem(position));
    }

    public static final class GradeViewHolder extends RecyclerView.ViewHolder {

        public final ItemGradeBinding binding;

        public Grade grade;

        public GradeViewHolder(@NonNull View itemView, GradeListener listener) {
            super(itemView);

            // Looks up every view of the item layout and fails on the first one missing
            final ImageView ivArrow = itemView.findViewById(R.id.ivArrow);
            if (ivArrow == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("ivArrow"));
            }
            final TextView tvGrade = itemView.findViewById(R.id.tvGrade);
            if (tvGrade == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("tvGrade"));
            }
            final TextView tvId = itemView.findViewById(R.id.tvId);
            if (tvId == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("tvId"));
            }
            final TextView tvLevel = itemView.findViewById(R.id.tvLevel);
            if (tvLevel == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("tvLevel"));
            }
            final TextView tvNoSubject = itemView.findViewById(R.id.tvNoSubject);
            if (tvNoSubject == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("tvNoSubject"));
            }

            // The item layout's root must be a CardView, because it is cast to one here.
            binding = new ItemGradeBinding((CardView) itemView, ivArrow, tvGrade, tvId, tvLevel, tvNoSubject);
            // The lambda reads the grade field when the tap happens, so a recycled holder reports
            // whichever Grade was bound to it last.
            itemView.setOnClickListener(view -> listener.onGradeClick(grade));
        }

        public void bind(@NonNull Grade grade) {
            this.grade = grade;

            binding.tvGrade.setText(grade.nameMm);
            // Id 0 is shown as "KG", and any other id as its decimal number, so id 5 shows "5".
            binding.tvId.setText((grade.id == 0) ? "KG" : String.valueOf(grade.id));
            binding.tvLevel.setText(grade.level);
        }
    }

    public interface GradeListener {

        void onGradeClick(@NonNull Grade grade);
    }

    /**
     * Rows count as the same item when their int ids match, and they skip a rebind when equals
     * reports them equal.
     */
    static final class Diff extends DiffUtil.ItemCallback {

        @Override
        public boolean areItemsTheSame(@NonNull Object oldObject, @NonNull Object newObject) {
            final Grade oldItem = (Grade) oldObject;
            final Grade newItem = (Grade) newObject;
            return (oldItem.id == newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object oldObject, @NonNull Object newObject) {
            final Grade oldItem = (Grade) oldObject;
            final Grade newItem = (Grade) newObject;
            return oldItem.equals(newItem);
        }
    }
}
