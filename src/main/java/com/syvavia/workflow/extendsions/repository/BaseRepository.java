package com.syvavia.workflow.extendsions.repository;

import androidx.paging.DataSource;

import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket;

import org.json.JSONObject;

import java.util.List;

import io.reactivex.Flowable;

/**
 * What every workflow repository offers for its item type T: reads (by id, list, paged), the
 * conversion of server JSON, and writes to the local store.
 */
public interface BaseRepository<T> {

    Flowable<T> getById(String id, WorkflowSocket socket);

    Flowable<List<T>> getList(WorkflowSocket socket);

    /** Paged reads of the local store; null when the repository keeps no pageable list. */
    DataSource.Factory<Integer, T> getDataSourceFactory(WorkflowSocket socket);

    Flowable<T> transform(JSONObject jsonObject);

    Flowable<T> merge(T entity, JSONObject json);

    void insert(T entity);

    void insert(List<T> entities);

    void replace(T entity);

    void replace(List<T> entities);
}
