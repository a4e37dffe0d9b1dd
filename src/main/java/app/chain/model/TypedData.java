/*
 * Plain data holder for a name, a declared type string and a value.
 */
package app.chain.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class TypedData {
    public String name;
    public String type;
    public Object value;
}
