package androidx.databinding;

/**
 * Written by hand in place of the generated root mapper that DataBindingUtil instantiates: it
 * merges the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.syvavia.eko.DataBinderMapperImpl());
  }
}
