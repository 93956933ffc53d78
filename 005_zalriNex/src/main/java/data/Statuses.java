package data;

/**
 * The <statuses> root of the timeline XML; MyTwitter reads its <status> records one by one.
 */
public class Statuses {
}
