/*
 * Shows a portrait-only list that previews each widget image, one row per battery range for each
 * of the two designs. onCreate builds twenty DesignPreview rows, ten snowman rows followed by ten
 * Santa rows, each group ordered from the fullest range down. It hands them to DesignAdapter,
 * which fills the name, range and image views of the list row layout for each position.
 */
package jp.alvelio.android.battery2;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import elrilin.android.snippet.WindowSettings;

import java.util.ArrayList;
import java.util.List;

public class DesignPreviewActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 画面を縦向きに
		WindowSettings.setOrientation(this, WindowSettings.FLAG_PORTRAIT);

		// The ranges and drawables here follow the buckets in SrcManager.getSrcId, where a level
		// picks the image numbered ceil(level / 10); changing one side alone makes the preview
		// disagree with the widget.
		List<DesignPreview> designs = new ArrayList<DesignPreview>();

		// スノーマンシリーズ
		designs.add(new DesignPreview("snowman", "91-100%", R.drawable.snowman10));
		designs.add(new DesignPreview("snowman", "81-90%", R.drawable.snowman09));
		designs.add(new DesignPreview("snowman", "71-80%", R.drawable.snowman08));
		designs.add(new DesignPreview("snowman", "61-70%", R.drawable.snowman07));
		designs.add(new DesignPreview("snowman", "51-60%", R.drawable.snowman06));
		designs.add(new DesignPreview("snowman", "41-50%", R.drawable.snowman05));
		designs.add(new DesignPreview("snowman", "31-40%", R.drawable.snowman04));
		designs.add(new DesignPreview("snowman", "21-30%", R.drawable.snowman03));
		designs.add(new DesignPreview("snowman", "11-20%", R.drawable.snowman02));
		designs.add(new DesignPreview("snowman", "1-10%", R.drawable.snowman01));

		// サンタシリーズ
		designs.add(new DesignPreview("Santa", "91-100%", R.drawable.santa10));
		designs.add(new DesignPreview("Santa", "81-90%", R.drawable.santa09));
		designs.add(new DesignPreview("Santa", "71-80%", R.drawable.santa08));
		designs.add(new DesignPreview("Santa", "61-70%", R.drawable.santa07));
		designs.add(new DesignPreview("Santa", "51-60%", R.drawable.santa06));
		designs.add(new DesignPreview("Santa", "41-50%", R.drawable.santa05));
		designs.add(new DesignPreview("Santa", "31-40%", R.drawable.santa04));
		designs.add(new DesignPreview("Santa", "21-30%", R.drawable.santa03));
		designs.add(new DesignPreview("Santa", "11-20%", R.drawable.santa02));
		designs.add(new DesignPreview("Santa", "1-10%", R.drawable.santa01));

		setListAdapter(new DesignAdapter(this, R.layout.list, designs));
	}

	/**
	 * Uses ArrayAdapter for its item count and storage; because getView builds every row itself,
	 * the resource id passed to super is not what produces these rows.
	 */
	private class DesignAdapter extends ArrayAdapter<DesignPreview> {
		private LayoutInflater inflater;
		private List<DesignPreview> list;

		public DesignAdapter(Context context, int textViewResourceId,
		List<DesignPreview> list) {
			super(context, textViewResourceId, list);
			this.list = list;
			inflater = (LayoutInflater)
			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list supplies one and inflates R.layout.list only
			// otherwise; with a null parent, the row root's layout parameters are not taken from
			// the ListView.
			View v = convertView;
			if (convertView == null) {
				v = inflater.inflate(R.layout.list, null);
			}
			DesignPreview design = list.get(position);
			// The null check covers only a null entry; the three lookups below assume the row
			// layout contains every one of these ids.
			if (design != null) {
				TextView name = (TextView) v.findViewById(R.id.nameTxtAtList);
				name.setText(design.name);
				TextView level = (TextView) v.findViewById(R.id.levelTxtAtList);
				level.setText(design.level);
				ImageView image = (ImageView) v.findViewById(R.id.imgAtList);
				image.setImageResource(design.resId);
			}
			return v;
		}
	}

	private class DesignPreview {
		public String name;
		public String level;
		public int resId;
		public DesignPreview(String name, String level, int resId) {
			this.name = name;
			this.level = level;
			this.resId = resId;
		}
	}

}// class DesignPreviewActivity
