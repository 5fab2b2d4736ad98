package eu.dradelor.kgml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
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
 * &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;attribute name="x" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;attribute name="y" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;attribute name="coords" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;attribute name="height" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;attribute name="fgcolor" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;attribute name="bgcolor" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;/restriction>
 * &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "graphics")
public class Graphics {

	/**
	 * name, x, y and coords have no getter default and return null when the attribute is absent.
	 */
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String name;
	/**
	 * The collapsing adapter trims the value and shrinks inner whitespace runs to one space. x, y,
	 * width and height stay text and are not checked as numbers here.
	 */
	@XmlAttribute
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String x;
	@XmlAttribute
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String y;
	/**
	 * coords uses the normalizing adapter, so runs of spaces between coordinates are kept and only
	 * tabs and line breaks become spaces.
	 */
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String coords;
	@XmlAttribute
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String type;
	@XmlAttribute
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String width;
	@XmlAttribute
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String height;
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String fgcolor;
	@XmlAttribute
	@XmlJavaTypeAdapter(NormalizedStringAdapter.class)
	protected String bgcolor;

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
	 * Gets the value of the x property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getX() {
		return x;
	}

	/**
	 * Sets the value of the x property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setX(String value) {
		this.x = value;
	}

	/**
	 * Gets the value of the y property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getY() {
		return y;
	}

	/**
	 * Sets the value of the y property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setY(String value) {
		this.y = value;
	}

	/**
	 * Gets the value of the coords property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCoords() {
		return coords;
	}

	/**
	 * Sets the value of the coords property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCoords(String value) {
		this.coords = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		// The default is returned but never stored, so the field stays null and the attribute is
		// still left out when marshalled.
		if (type == null) {
			return "rectangle";
		} else {
			return type;
		}
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		// Passing null brings back the "rectangle" default in getType.
		this.type = value;
	}

	/**
	 * Gets the value of the width property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWidth() {
		if (width == null) {
			// This default and the one in getHeight are returned as strings, the same type as a
			// stored value.
			return "45";
		} else {
			return width;
		}
	}

	/**
	 * Sets the value of the width property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setWidth(String value) {
		this.width = value;
	}

	/**
	 * Gets the value of the height property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHeight() {
		if (height == null) {
			return "17";
		} else {
			return height;
		}
	}

	/**
	 * Sets the value of the height property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setHeight(String value) {
		this.height = value;
	}

	/**
	 * Gets the value of the fgcolor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFgcolor() {
		if (fgcolor == null) {
			// The defaults are a black foreground here and a white background in getBgcolor, both
			// as hex colour strings.
			return "#000000";
		} else {
			return fgcolor;
		}
	}

	/**
	 * Sets the value of the fgcolor property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFgcolor(String value) {
		this.fgcolor = value;
	}

	/**
	 * Gets the value of the bgcolor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBgcolor() {
		if (bgcolor == null) {
			return "#FFFFFF";
		} else {
			return bgcolor;
		}
	}

	/**
	 * Sets the value of the bgcolor property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setBgcolor(String value) {
		this.bgcolor = value;
	}

}
