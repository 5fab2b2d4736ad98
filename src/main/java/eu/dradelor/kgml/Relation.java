package eu.dradelor.kgml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 * &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence>
 * &lt;element ref="{}subtype" maxOccurs="unbounded" minOccurs="0"/>
 * &lt;/sequence>
 * &lt;attribute name="entry1" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;attribute name="entry2" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"subtype"
})
@XmlRootElement(name = "relation")
public class Relation {

	// entry1 and entry2 are tokens, so surrounding whitespace is trimmed on unmarshal. Required is
	// enforced only under schema validation; otherwise a missing one stays null.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String entry1;
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String entry2;
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String type;
	// Subtypes are held in a single list, so their document order survives a round trip. The
	// element name comes from the field.
	protected List<Subtype> subtype;

	/**
	 * Gets the value of the entry1 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntry1() {
		return entry1;
	}

	/**
	 * Sets the value of the entry1 property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setEntry1(String value) {
		this.entry1 = value;
	}

	/**
	 * Gets the value of the entry2 property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntry2() {
		return entry2;
	}

	/**
	 * Sets the value of the entry2 property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setEntry2(String value) {
		this.entry2 = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		// Unlike Graphics.getType there is no default, so this returns null if the attribute is
		// absent and not validated.
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the subtype property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the subtype property.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSubtype().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>Objects of the following type(s) are allowed in the list {@link Subtype }
	 * 
	 * 
	 */
	public List<Subtype> getSubtype() {
		// Created on first access, so no subtype children gives an empty list. The stored list is
		// returned, and changes to it are marshalled.
		if (subtype == null) {
			subtype = new ArrayList<Subtype>();
		}
		return this.subtype;
	}

}
