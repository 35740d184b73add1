package notice;

/**
 * Data of MentorApi's calls that return a NoticeDetail; no screen reads its fields.
 */
public class NoticeDetail {
}
