/*
 * Implements DodTableDAO with no database work: every insert, create and remove method returns
 * false, the clear and drop methods do nothing, and both lookup methods return fields that are
 * never assigned, so callers get null.
 */
package com.zallavia.epa.common.dao;

import com.zallavia.epa.core.dao.DodTableDAO;
import com.zallavia.epa.core.to.FileTO;

import java.util.List;

/**
 * Placeholder implementation of DodTableDAO; its operations do nothing.
 */
public class DodTableImpl extends BaseDAO implements DodTableDAO {

    /**
     * Never assigned, so getDodListFromTable always returns null whatever list is passed; fileTo
     * likewise makes getDodFile return null.
     */
    private List<FileTO> list = null;

    private FileTO fileTo = null;

    public DodTableImpl(String url) {
	super(url);
    }

    @Override
    public boolean insertListToTable(FileTO file) {
	return false;
    }

    @Override
    public void clearTable() {

    }

    @Override
    public boolean createDodTable() {
	return false;
    }

    @Override
    public void dropTable() {

    }

    @Override
    public List<FileTO> getDodListFromTable(List<FileTO> fileList) {
	return list;
    }

    @Override
    public boolean insertListToTable(List<FileTO> fileList) {
	return false;
    }

    @Override
    public boolean removeListFromTable(List<FileTO> fileList) {
	return false;
    }

    @Override
    public FileTO getDodFile(FileTO file) {
	return fileTo;
    }

    @Override
    public boolean removeFromTable(FileTO file) {
	return false;
    }

}
