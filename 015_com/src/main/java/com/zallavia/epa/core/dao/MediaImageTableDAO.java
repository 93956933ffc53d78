package com.zallavia.epa.core.dao;

import com.zallavia.epa.core.to.MediaTO;
import java.util.List;

/**
 * Data access of MediaImageTableDAO (SQLite), implemented by MediaImageDAOImpl.
 */
public interface MediaImageTableDAO {

	void createTable();

	boolean insertListIntoTable(List<MediaTO> fileTOs);

	List<MediaTO> readAllEntriesFromTable();

	boolean removeListFromTable(List<MediaTO> fileTOs);
}
