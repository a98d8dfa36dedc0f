/**
 * Declares a public class with no fields, constructors or methods.
 */
public class Signal {
    
}
