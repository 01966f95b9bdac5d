/*
 * Shows a phone contact list in which each row has a name, a number and an optional letter header.
 * updateListData replaces the whole list. onBindViewHolder shows a header only on the first row of
 * each letter group, found by scanning from the top, so the data is expected to arrive sorted by
 * sortLetters. Row taps reach OnItemClickListener with the contact's name and number.
 */
package com.ef.efec.myec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.ContactsSortModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 使用RecyclerView进行联系人列表显示
 */
public class BookingInviteFriendContactsRecyclerViewAdapter extends RecyclerView.Adapter<BookingInviteFriendContactsRecyclerViewAdapter.ContactViewHolder> {

    private List<ContactsSortModel> contacts = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private LayoutInflater inflater = null;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BookingInviteFriendContactsRecyclerViewAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Find the position of first item with sortLetters
     *
     * @param sectionIndex char value of the section's first letter
     * @return position of the first matching item, or -1 if none
     */
    private int getPositionForSection(int sectionIndex) {
        // Scans linearly from the top on every bind, and the first row whose upper-cased first
        // letter equals the given char wins. Every contact needs a non-empty sortLetters, or
        // charAt(0) throws.
        for (int i = 0; i < getItemCount(); i++) {
            String sortLetters = contacts.get(i).sortLetters;
            char firstChar = sortLetters.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    private int getSectionForPosition(int position) {
        // Returns the raw first char as an int, so 'B' gives 66.
        return contacts.get(position).sortLetters.charAt(0);
    }

    /**
     * 更新rv数据集
     *
     * @param updateList 更新后的数据
     */
    public void updateListData(List<ContactsSortModel> updateList) {
        // Contents are copied into the adapter's own list, so later changes to updateList do not
        // reach the adapter.
        contacts.clear();
        contacts.addAll(updateList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        ContactsSortModel contact = contacts.get(position);

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // If current index is same as section index return as header visible item
        if (position == getPositionForSection(section)) {
            holder.sortLetterView.setVisibility(View.VISIBLE);
            holder.sortLetterView.setText(contact.sortLetters);
        } else {
            holder.sortLetterView.setVisibility(View.GONE);
        }
        holder.nameView.setText(contacts.get(position).name);
        holder.numberView.setText(contacts.get(position).number);

        if (itemClickListener != null) {
            // 如果设置了回调，则设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    String name = contacts.get(position).name;
                    String number = contacts.get(position).number;
                    itemClickListener.onItemClick(holder.itemView, name, number);
                }
            });
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String name, String number);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView numberView;
        private TextView sortLetterView;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.title);
            numberView = (TextView) itemView.findViewById(R.id.tv_phone_number);
            sortLetterView = (TextView) itemView.findViewById(R.id.tv_sort_letter);
        }
    }
}
