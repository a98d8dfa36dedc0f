/**
 * Declares an empty public class; it has no members of its own.
 */
public class Noise {
	
}
