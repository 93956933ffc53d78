/*
 * Holds one result row as an ordered list of field strings filled through addField, and toString
 * joins them with ":".
 */
package solvotec.datamodel;

import java.util.ArrayList;

public class JdbcEntry extends Entry {

	ArrayList fields;


	public JdbcEntry(int fieldsCount) {
		super();
		this.fields = new ArrayList(fieldsCount);
	}


	public int size() {
		return fields.size();
	}


	public String getField(int index) {
		// A null field is shown as the text "[NULL]" instead of failing.
		Object field = fields.get(index);
		return ((field == null) ? "[NULL]" : field.toString());
	}


	void addField(String field) {
		fields.add(field);
	}

	
	public String toString() {
		String result = "";
		for (int i = 0; i< fields.size(); i++) {
			if (i > 0)
				result += ":";
			result += fields.get(i);
		}
		return result;
	}

}
