package eu.dradelor.kgml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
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
 * &lt;choice maxOccurs="unbounded" minOccurs="0">
 * &lt;element ref="{}entry"/>
 * &lt;element ref="{}relation"/>
 * &lt;element ref="{}reaction"/>
 * &lt;/choice>
 * &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;attribute name="number" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;attribute name="org" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;attribute name="title" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;attribute name="image" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;attribute name="link" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"entry",
		"relation",
		"reaction"
})
@XmlRootElement(name = "pathway")
public class Pathway {

	// name, number and org are required only under schema validation; without it a missing one
	// stays null. No getter supplies a default.
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String name;
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String number;
	@XmlAttribute(required = true)
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String org;
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String title;
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String image;
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String link;
	// With no @XmlElement, each list takes its element name from its field. The schema allows
	// entry, relation and reaction in any mix, but each kind goes to its own list. Their relative
	// order is lost, and marshalling writes all entries, then relations, then reactions, following
	// propOrder.
	protected List<Entry> entry;
	protected List<Relation> relation;
	protected List<Reaction> reaction;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the number property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * Sets the value of the number property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNumber(String value) {
		this.number = value;
	}

	/**
	 * Gets the value of the org property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOrg() {
		return org;
	}

	/**
	 * Sets the value of the org property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setOrg(String value) {
		this.org = value;
	}

	/**
	 * Gets the value of the title property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the value of the title property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setTitle(String value) {
		this.title = value;
	}

	/**
	 * Gets the value of the image property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getImage() {
		return image;
	}

	/**
	 * Sets the value of the image property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setImage(String value) {
		this.image = value;
	}

	/**
	 * Gets the value of the link property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLink() {
		return link;
	}

	/**
	 * Sets the value of the link property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setLink(String value) {
		this.link = value;
	}

	/**
	 * Gets the value of the entry property.
	 * 
	 * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the entry, relation and reaction properties.
	 * 
	 * <p>For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEntry().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>Objects of the following type(s) are allowed in the list {@link Entry }
	 * 
	 * 
	 */

	public List<Entry> getEntry() {
		// Lists are created on first access, so a pathway with no entry children yields an empty
		// list, not null. The returned list is the stored one, and adding to it changes what is
		// marshalled.
		if (entry == null) {
			entry = new ArrayList<Entry>();
		}

		return this.entry;

	}

	// Same lazy rule as getEntry: an empty list when absent, and the caller's changes go straight
	// into the object.
	public List<Relation> getRelation() {
		if (relation == null) {
			relation = new ArrayList<Relation>();
		}

		return this.relation;

	}

	// Same lazy, live-list rule as getEntry.
	public List<Reaction> getReaction() {
		if (reaction == null) {
			reaction = new ArrayList<Reaction>();
		}

		return this.reaction;

	}
}
