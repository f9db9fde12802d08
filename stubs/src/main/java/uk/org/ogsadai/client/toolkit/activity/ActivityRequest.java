package uk.org.ogsadai.client.toolkit.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the data node (a data service and its client toolkit): 
 * the activities of one request, run in order.
 */
public class ActivityRequest {
	private List<Activity> activities = new ArrayList<Activity>();

	public void add(Activity activity) {
		activities.add(activity);
	}

	public List<Activity> getActivities() {
		return activities;
	}
}
