package follow;

/**
 * Data of MentorApi's calls that return a FollowDetail; no screen reads its fields.
 */
public class FollowDetail {
}
