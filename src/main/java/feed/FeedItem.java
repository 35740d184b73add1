package feed;

/**
 * Data of MentorApi's calls that return a FeedItem; no screen reads its fields.
 */
public class FeedItem {
}
