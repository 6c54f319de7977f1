/*
 * Screen of numeric input cells in three grids: 100 cells labelled 00 to 99, then two sets of ten
 * labelled 0 to 9. onCreateView inflates the layout, empties inputFields and creates every cell
 * through createNumberCell in grid order. Each call appends its EditText to inputFields and
 * attaches its own NumberInputWatcher in mode 3, so a field's list position tells which grid and
 * label it belongs to.
 */
package app.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Locale;

import app.FontLoader;
import app.callbacks.NumberInputWatcher;
import com.dortania.app.R;

public class NumberGridFragment extends Fragment {
    public final ArrayList cachedFields = new ArrayList<>();
    public final ArrayList inputFields = new ArrayList<>();
    public GridLayout numbersGrid;
    public GridLayout tensGrid;
    public GridLayout digitsGrid;

    /**
     * Returns a vertical cell, a green bold title over a centred number field, which the caller
     * adds to a grid.
     */
    public final LinearLayout createNumberCell(String label) {
        Typeface font = FontLoader.getFont(getContext(), R.font.app_font_regular);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        // Zero width with column weight 1 makes the cells in a row split the grid's width equally.
        layoutParams.width = 0;
        layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        layoutParams.setMargins(0, 0, 0, 0);
        container.setLayoutParams(layoutParams);

        TextView title = new TextView(getContext());
        title.setText(label);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.parseColor("#79C143"));
        title.setGravity(Gravity.CENTER);
        title.setTypeface(font, Typeface.BOLD);
        // Paddings in this method are raw pixels, not dp.
        title.setPadding(0, 8, 0, 8);
        title.setTextSize(14f);

        EditText input = new EditText(getContext());
        input.setTypeface(FontLoader.getFont(getContext(), R.font.app_font_regular), Typeface.BOLD);
        // The 90 height is also raw pixels.
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 90));

        // Only a numeric keyboard is offered.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setGravity(Gravity.CENTER);
        input.setTextColor(Color.BLACK);
        input.setHintTextColor(Color.BLACK);
        input.setBackgroundResource(R.drawable.bg_input_rounded);
        input.setTextSize(14f);
        input.setPadding(0, 8, 0, 8);
        // Fields are appended in creation order, and onCreateView empties the list first, so
        // indices 0–99 are the numbers, 100–109 the tens and 110–119 the digits.
        inputFields.add(input);
        input.addTextChangedListener(new NumberInputWatcher(this, 3));

        container.addView(title);
        container.addView(input);

        return container;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_number_grid, container, false);
        // Without this, a recreated view would append its 120 fields after the old view's,
        // shifting every index by 120.
        inputFields.clear();

        this.numbersGrid = (GridLayout) rootView.findViewById(R.id.gridNumbers2);
        this.tensGrid = (GridLayout) rootView.findViewById(R.id.gridTens2);
        this.digitsGrid = (GridLayout) rootView.findViewById(R.id.gridDigits2);

        for (int i = 0; i <= 99; i++) {
            // %02d pads to two digits, so 7 is labelled "07".
            LinearLayout numberCell = createNumberCell(String.format(Locale.getDefault(), "%02d", new Object[]{Integer.valueOf(i)}));
            this.numbersGrid.addView(numberCell);
        }
        // The tens and digits grids get the same labels, 0 to 9; only their grid and list position
        // tell them apart.
        for (int j = 0; j <= 9; j++) {
            LinearLayout tensCell = createNumberCell(String.valueOf(j));
            this.tensGrid.addView(tensCell);
        }
        for (int k = 0; k <= 9; k++) {
            LinearLayout digitsCell = createNumberCell(String.valueOf(k));
            this.digitsGrid.addView(digitsCell);
        }

        return rootView;
    }
}
