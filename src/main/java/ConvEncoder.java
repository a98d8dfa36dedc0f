/**
 * Declares a public class that holds no fields, constructors or methods.
 */
public class ConvEncoder {
    
}
