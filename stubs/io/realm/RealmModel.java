// Stand-in for Realm Java (io.realm): the marker interface of model classes that don't extend RealmObject.
package io.realm;

public interface RealmModel {
}
