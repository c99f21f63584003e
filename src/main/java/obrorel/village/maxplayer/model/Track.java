/*
 * Holds one video's fields as strings and moves them between screens as a Parcelable, under
 * "EXTRA_TRACK". The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. A new field must go in at the same place in both, or every later field is read into the
 * wrong slot. Tracks are built from media store rows by VideoAdapter.initTrack and from playlist
 * rows by MySql.initTrack.
 */
package obrorel.village.maxplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video, from the device's media store or from a saved playlist row. Duration and date are
 * kept as the text the rows show.
 */
public class Track implements Parcelable {
	/**
	 * The media store's _id as text: VideoPlayerActivity compares it with _id, and MyUtils parses
	 * it as a long for the external viewer.
	 */
	private String id;
	private String title;
	private String channelId;
	/**
	 * The video's folder name, used as the bucket_display_name filter by the player and as the
	 * folder CategoryActivity opens.
	 */
	private String channelTitle;
	private String duration;
	private String path;
	private String type;
	private String publisgedAt;
	private String thumbnailURL;

	public Track() {
	}

	protected Track(Parcel in) {
		id = in.readString();
		title = in.readString();
		channelId = in.readString();
		channelTitle = in.readString();
		duration = in.readString();
		path = in.readString();
		type = in.readString();
		publisgedAt = in.readString();
		thumbnailURL = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(channelId);
		dest.writeString(channelTitle);
		dest.writeString(duration);
		dest.writeString(path);
		dest.writeString(type);
		dest.writeString(publisgedAt);
		dest.writeString(thumbnailURL);
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	public static final Creator<Track> CREATOR = new Creator<Track>() {
		@Override
		public Track createFromParcel(Parcel in) {
			return new Track(in);
		}

		@Override
		public Track[] newArray(int size) {
			return new Track[size];
		}
	};

	// Device videos get the type "media".
	public boolean isVideo() {
		// Comparing from the constant side gives false rather than an exception when type is null.
		return "media".equals(type);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the title field; there is no separate name field.
	 */
	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelTitle() {
		return channelTitle;
	}

	public void setChannelTitle(String channelTitle) {
		this.channelTitle = channelTitle;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPublisgedAt() {
		return publisgedAt;
	}

	public void setPublisgedAt(String publisgedAt) {
		this.publisgedAt = publisgedAt;
	}

	public void setThumbnailURL(String thumbnailURL) {
		this.thumbnailURL = thumbnailURL;
	}
}
