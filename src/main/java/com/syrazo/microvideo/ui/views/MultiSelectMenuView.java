/*
 * Bottom bar for multi-select mode with a select-all toggle and a delete button showing the
 * selected count. The owner reports counts through setSelectCount or reset, which set the toggle's
 * selected state and text. A tap on the toggle flips that state locally and then tells the
 * MenuClickListener to select or deselect all, and a tap on delete is forwarded as onDelete.
 */
package com.syrazo.microvideo.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrazo.microvideo.R;

public class MultiSelectMenuView extends FrameLayout implements View.OnClickListener{

	private TextView deleteView;
	private TextView checkBox;
	private View checkBoxLayout;

	private MenuClickListener menuListener;

	public MultiSelectMenuView(Context context) {
		this(context, null);
	}

	public MultiSelectMenuView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiSelectMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.multi_choice_bottom, this, true);
		checkBox = this.findViewById(R.id.checkbox);
		checkBoxLayout = findViewById(R.id.checkbox_layout);
		deleteView = this.findViewById(R.id.delete);

		checkBoxLayout.setOnClickListener(this);
		deleteView.setOnClickListener(this);

		deleteView.setText(getResources().getString(R.string.delete_count, 0));
	}

	public void setOnMenuClickListener(MenuClickListener listener) {
		this.menuListener = listener;
	}

	public void setSelectCount(int selectedCount, int allCount) {
		deleteView.setText(getResources().getString(R.string.delete_count, selectedCount));
		// The toggle counts as selected once every item is chosen; with allCount 0, even a count
		// of 0 shows it selected with the un-select text.
		if (selectedCount >= allCount) {
			checkBox.setSelected(true);
			checkBox.setText(R.string.un_select_all);
		} else {
			checkBox.setSelected(false);
			checkBox.setText(R.string.select_all);
		}
		deleteView.setText(getResources().getString(R.string.delete_count, selectedCount));
	}

	public void reset() {
		// Integer.MAX_VALUE as the total keeps the toggle unselected, since 0 is never >= it.
		setSelectCount(0, Integer.MAX_VALUE);
	}

	@Override
	public void onClick(View v) {
		if (v == checkBoxLayout) {
			// The text is picked from the state before the flip, so a toggle going to selected
			// gets the un-select text; the listener is then called with the new state.
			checkBox.setText(checkBox.isSelected() ? R.string.select_all
					: R.string.un_select_all);
			checkBox.setSelected(!checkBox.isSelected());
			if (menuListener != null) {
				if (checkBox.isSelected()) {
					menuListener.onSelectAll();
				} else {
					menuListener.onDeselectAll();
				}
			}
		} else if (v == deleteView) {
			if (menuListener != null) {
				menuListener.onDelete();
			}
		}
	}

	public interface MenuClickListener {
		void onSelectAll();
		void onDeselectAll();
		void onDelete();
	}
}
