/*
 * Declares an empty class with no fields or methods.
 */
package briviza.fragment.venueweek;

public class TelVenueFragment {
}
