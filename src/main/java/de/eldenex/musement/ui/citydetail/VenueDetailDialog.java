/*
 * Shows a venue's name and its events in a light dialog. Tapping an event closes the dialog and
 * posts a ShowEventDetailsEvent with that event's id on the default EventBus. The directions
 * button closes it and passes the venue's coordinates and name to IntentUtils.viewGeolocation. The
 * views and the adapter are bound only in onCreate, so callers must go through show(name,
 * position, events), which shows the dialog before it touches them.
 */
package de.eldenex.musement.ui.citydetail;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import de.greenrobot.event.EventBus;
import de.eldenex.musement.App;
import de.eldenex.musement.R;
import de.eldenex.musement.data.model.Event;
import de.eldenex.musement.event.ShowEventDetailsEvent;
import de.eldenex.musement.util.IntentUtils;

import java.util.List;

public class VenueDetailDialog extends AlertDialog implements
		AdapterView.OnItemClickListener {

	private ImageButton      mBtnDirections;
	private TextView         mTextVenue;
	private ListView         mListView;
	private EventNameAdapter mAdapter;

	protected VenueDetailDialog(final Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
	}

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_venue_detail);
		mBtnDirections = (ImageButton) findViewById(R.id.dialogBtnDirections);
		mTextVenue = (TextView) findViewById(R.id.dialogVenueName);
		mListView = (ListView) findViewById(R.id.dialogListview);

		mAdapter = new EventNameAdapter(getContext());
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(this);
	}

	/**
	 * super.show() comes first because a dialog's onCreate runs on its first show, and before that
	 * mTextVenue and mAdapter are still null. The adapter is cleared before it is refilled, so a
	 * reused dialog drops the previous venue's events.
	 */
	public void show(final String name, final LatLng position,
					 final List<Event> events) {
		super.show();
		mTextVenue.setText(name);
		mAdapter.clear();
		mAdapter.addAll(events);

		// The listener is replaced on every show, so it captures this call's position and name
		// rather than those of an earlier venue.
		mBtnDirections.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				dismiss();
				IntentUtils.viewGeolocation(getContext(), position.latitude,
						position.longitude, name);
			}
		});
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
							final int position, final long id) {
		dismiss();
		// notify listeners to show the details of the selected event
		EventBus.getDefault()
				.post(new ShowEventDetailsEvent(mAdapter.getItem(position)
						.getId()));
	}

	static class EventNameAdapter extends ArrayAdapter<Event> {
		public EventNameAdapter(final Context context) {
			super(context, android.R.layout.simple_list_item_1);
		}

		/**
		 * Reuses the recycled TextView when one is given. Styling (21sp text, 10px vertical
		 * padding, light app font) is applied only to newly created views, while the title is set
		 * on every call.
		 */
		@Override public View getView(final int position, final View convertView,
									  final ViewGroup parent) {

			TextView textView = (TextView) convertView;
			if (textView == null) {
				textView = new TextView(getContext());
				textView.setAllCaps(false);
				textView.setPadding(0, 10, 0, 10);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
				textView.setTextColor(getContext().getResources().getColor(R.color.apple));
				textView.setTypeface(App.getFonts().APP_FONT_LIGHT);
			}

			final Event event = getItem(position);
			textView.setText(event.getTitle());
			return textView;
		}
	}
}
